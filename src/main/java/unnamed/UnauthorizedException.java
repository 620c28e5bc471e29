/*
 * Raised when a service call is made without the login it requires.
 */
package unnamed;

public class UnauthorizedException extends RuntimeException {
    public UnauthorizedException(String message) {
        super(message);
    }
}
