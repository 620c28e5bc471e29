/*
 * The shared destination of formatted log lines: the console (standard output).
 */
package unnamed;

public final class LogTarget {

    private static final LogTarget INSTANCE = new LogTarget();

    private LogTarget() {
    }

    public static LogTarget getInstance() {
        return INSTANCE;
    }

    final synchronized void write(String line) {
        System.out.println(line);
    }
}
