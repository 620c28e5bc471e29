/*
 * Turns one log event into a text line ("LEVEL name [label] ... message", then the stack trace
 * when a throwable is given) and hands it to its LogTarget.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public final class LogFormatter {

    private static final LogFormatter INSTANCE = new LogFormatter();

    private static final String[] LEVEL_NAMES = {"OFF", "FATAL", "ERROR", "WARN", "INFO", "VERBOSE"};

    /** Where formatted lines are written. */
    public LogTarget target = LogTarget.getInstance();

    private LogFormatter() {
    }

    public static LogFormatter getInstance() {
        return INSTANCE;
    }

    final void write(int level, String name, List labels, Object message, Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append(LEVEL_NAMES[level]).append(' ').append(name);
        for (int i = 0; i < labels.size(); i++) {
            sb.append(" [").append(labels.get(i)).append(']');
        }
        sb.append(" - ").append(message);
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sb.append(System.lineSeparator()).append(sw.toString().trim());
        }
        target.write(sb.toString());
    }
}
