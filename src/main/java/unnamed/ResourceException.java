/*
 * Failure to start, acquire, use or release a resource.
 */
package unnamed;

public class ResourceException extends Exception {

	public ResourceException(String message) {
		super(message);
	}
}
