/*
 * An ElementHandler failed to process an element.
 */
package unnamed;

public class ProcessingException extends Exception {

	public ProcessingException(String message, Throwable cause) {
		super(message, cause);
	}
}
