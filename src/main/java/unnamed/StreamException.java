/*
 * Unchecked failure while building or reading a stream, wrapping its cause.
 */
package unnamed;

public class StreamException extends RuntimeException {

	public StreamException(String message, Throwable cause) {
		super(message, cause);
	}
}
