/* The process-wide logger: writes "LEVEL message" lines at or above its level to standard error. */
package unnamed;

public final class Logger {
    private static final String[] LEVELS = {"DEBUG", "INFO", "ERROR"};
    private static final Logger INSTANCE = new Logger();
    private int level = 1;

    public static Logger getInstance() {
        return INSTANCE;
    }

    /** @return the level name: DEBUG, INFO or ERROR */
    public final String getLevel() {
        return LEVELS[level];
    }

    /** Sets the level by name (any case); an unknown name throws IllegalArgumentException. */
    public final void setLevel(String name) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(name)) {
                level = i;
                return;
            }
        }
        throw new IllegalArgumentException("Unknown level: " + name);
    }

    public final void debug(Object message) {
        write(0, message, null);
    }

    public final void info(Object message) {
        write(1, message, null);
    }

    public final void error(Object message, Throwable t) {
        write(2, message, t);
    }

    public final void log(Object message) {
        write(1, message, null);
    }

    /** Logs a message with the milliseconds the work took. */
    public final void log(long elapsed, String message) {
        write(1, message + " (" + elapsed + " ms)", null);
    }

    public final void logQuery(long elapsed, String sql) {
        write(1, "[SQL] " + sql + " (" + elapsed + " ms)", null);
    }

    public final void logSlowQuery(long elapsed, String sql) {
        write(1, "[SQL lenta] " + sql + " (" + elapsed + " ms)", null);
    }

    public final void logFailedQuery(long elapsed, String sql) {
        write(2, "[SQL falhou] " + sql + " (" + elapsed + " ms)", null);
    }

    private void write(int lvl, Object message, Throwable t) {
        if (lvl >= level) {
            System.err.println(LEVELS[lvl] + " " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
