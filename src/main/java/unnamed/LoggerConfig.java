/*
 * Logging settings: the level a logger starts with, and the mapping of level names (as written in
 * commons-logging simplelog properties) to level numbers. A higher number logs more.
 */
package unnamed;

public final class LoggerConfig {

    static final int OFF = 0;
    static final int FATAL = 1;
    static final int ERROR = 2;
    static final int WARN = 3;
    static final int INFO = 4;
    static final int VERBOSE = 5;

    public static final int DEFAULT_LEVEL = INFO;

    public static final LoggerConfig DEFAULT = new LoggerConfig(DEFAULT_LEVEL);

    final int level;

    private LoggerConfig(int level) {
        this.level = level;
    }

    /**
     * @return the level named by text (off, fatal, error, warn, info, debug, trace, all), or
     *         DEFAULT_LEVEL for any other text
     */
    public static final int parseLevel(String text) {
        String s = text == null ? "" : text.trim().toLowerCase();
        if (s.equals("off")) return OFF;
        if (s.equals("fatal")) return FATAL;
        if (s.equals("error")) return ERROR;
        if (s.equals("warn")) return WARN;
        if (s.equals("info")) return INFO;
        if (s.equals("debug") || s.equals("trace") || s.equals("all")) return VERBOSE;
        return DEFAULT_LEVEL;
    }
}
