/*
 * Named logger writing to the console through a LogFormatter. One process-wide instance is handed
 * out by getInstance/getDefault and can be replaced with configure. Children share the parent's
 * name, level and formatter and carry their own labels, printed before each message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConsoleLogger {

    private static ConsoleLogger instance = new ConsoleLogger("FACTEMICLI");

    /** Highest level that is logged (see LoggerConfig). */
    protected int level;

    private String name;

    private final LogFormatter formatter;

    private final List labels = new ArrayList();

    protected ConsoleLogger(String name) {
        this(name, LoggerConfig.DEFAULT, LogFormatter.getInstance());
    }

    protected ConsoleLogger(String name, LoggerConfig config, LogFormatter formatter) {
        this.name = name;
        this.level = config.level;
        this.formatter = formatter;
    }

    public static final synchronized ConsoleLogger getInstance() {
        return instance;
    }

    public static final ConsoleLogger getDefault() {
        return getInstance();
    }

    public static final synchronized void configure(ConsoleLogger logger) {
        instance = logger;
    }

    public final ConsoleLogger createChild() {
        ConsoleLogger child = new ConsoleLogger(name, LoggerConfig.DEFAULT, formatter);
        child.level = level;
        child.labels.addAll(labels);
        return child;
    }

    public final ConsoleLogger getChild() {
        return createChild();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void addLabel(String label) {
        labels.add(label);
    }

    public final boolean isVerboseEnabled() {
        return level >= LoggerConfig.VERBOSE;
    }

    private void write(int at, Object message, Throwable t) {
        if (level >= at) {
            formatter.write(at, name, labels, message, t);
        }
    }

    public final void verbose(Object message) {
        write(LoggerConfig.VERBOSE, message, null);
    }

    public final void info(Object message) {
        write(LoggerConfig.INFO, message, null);
    }

    public final void log(Object message) {
        write(LoggerConfig.INFO, message, null);
    }

    public final void warn(Object message) {
        write(LoggerConfig.WARN, message, null);
    }

    public final void warn(Object message, Throwable t) {
        write(LoggerConfig.WARN, message, t);
    }

    public final void error(Object message) {
        write(LoggerConfig.ERROR, message, message instanceof Throwable ? (Throwable) message : null);
    }

    public final void error(Object message, Throwable t) {
        write(LoggerConfig.ERROR, message, t);
    }

    public final void debug(Object message) {
        write(LoggerConfig.VERBOSE, message, null);
    }

    public final void warnException(String message, Throwable t) {
        write(LoggerConfig.WARN, message, t);
    }

    /** Logs message with the milliseconds it took. */
    public final void warnTimed(long elapsed, String message) {
        write(LoggerConfig.WARN, message + " (" + elapsed + " ms)", null);
    }

    public final void infoTimed(long elapsed, String message) {
        write(LoggerConfig.INFO, message + " (" + elapsed + " ms)", null);
    }

    /** Logs message at error level after the name of what failed. */
    public final void error(String source, String message) {
        write(LoggerConfig.ERROR, source + ": " + message, null);
    }

    public final void fatal(Object message) {
        write(LoggerConfig.FATAL, message, null);
    }

    /**
     * Logs a run that ended by an exception, with its elapsed milliseconds and final status.
     */
    public final void logAbort(long elapsed, String status, Throwable t) {
        write(LoggerConfig.ERROR, status + " (" + elapsed + " ms)", t);
    }
}
