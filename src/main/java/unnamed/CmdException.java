/*
 * Unchecked error for a bad command-line argument or a failed command; the message is shown to
 * the user.
 */
package unnamed;

public final class CmdException extends RuntimeException {

    public CmdException(String message) {
        super(message);
    }

    public CmdException(String message, Throwable cause) {
        super(message, cause);
    }
}
