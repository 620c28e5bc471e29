/*
 * Thrown when a request filter refuses a request.
 */
package unnamed;

public final class AccessDeniedException extends RuntimeException {

	public AccessDeniedException(String message) {
		super(message);
	}
}
