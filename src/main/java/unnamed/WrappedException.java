/*
 * A RuntimeException that carries another exception in its own public cause field. Stack trace
 * printing goes to that exception when one is set, and toString joins this message with the
 * wrapped one's message on separate lines.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Wrapped Exception.
 */
public final class WrappedException extends RuntimeException {

    /**
     * Original source of this exception.
     */
    public Exception cause = null;

    /**
     * Construtor.
     */
    public WrappedException() {
        super();
    }

    /**
     * Construtor.
     */
    private WrappedException(final String msg) {
        super(msg);
    }

    /**
     * Construtor.
     *
     * @param ex exception original
     */
    public WrappedException(final Exception ex) {
        super();
        // Stored only in this class's field; Throwable's own cause stays unset, so code that reads
        // getCause() does not see this exception.
        this.cause = ex;
    }

    /**
     * Construtor.
     *
     * @param msg mensagem relacionada com a excepção
     * @param ex  exception original
     */
    private WrappedException(final String msg, final Exception ex) {
        super(msg);
        this.cause = ex;
    }

    /**
     * Escreve o stack trace do erro original, ou o desta excepção se não existir.
     */
    public final void printStackTrace(final PrintStream out) {
        if (cause == null) {
            super.printStackTrace(out);
        } else {
            // Prints only the wrapped exception's trace, so the frames where this wrapper was
            // thrown do not appear.
            cause.printStackTrace(out);
        }
    }

    /**
     * Escreve o stack trace do erro original, ou o desta excepção se não existir.
     */
    public final void printStackTrace(final PrintWriter pw) {
        if (cause == null) {
            super.printStackTrace(pw);
        } else {
            cause.printStackTrace(pw);
        }
    }

    /**
     * @return A String representation of the exception
     */
    public final String toString() {
        final StringBuffer buffer = new StringBuffer();
        // With no message the first line is empty.
        buffer.append(getMessage() == null ? "" : getMessage());
        if (cause != null) {
            buffer.append(SystemSettings.LINE_SEPARATOR);
            buffer.append(cause.getMessage());
        }
        return buffer.toString();
    }

}
