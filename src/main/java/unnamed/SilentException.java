/*
 * Failure of a service call that is not logged with the service name.
 */
package unnamed;

public class SilentException extends RuntimeException {
    public SilentException(String message) {
        super(message);
    }
}
