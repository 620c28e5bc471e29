/*
 * Counts the calls that pass and logs the count once per interval (milliseconds).
 */
package unnamed;

/**
 * Counts every call to check and, once interval milliseconds have passed since the last log, logs
 * the count for that window and starts a new one.
 */
public final class TransactionStatsHandler implements RequestFilter {
    private final String name;
    private final int interval;
    private long count;
    /**
     * Starts at construction time, so the first log comes interval ms after the handler was built,
     * not after the first call.
     */
    private long lastLog = System.currentTimeMillis();

    public TransactionStatsHandler(String name, int interval) {
        this.name = name;
        this.interval = interval;
    }

    /**
     * Synchronized, so concurrent calls neither lose increments nor log the same window twice. The
     * logged count includes the current call: with interval 1000 and 250 calls by the time 1000 ms
     * have passed, it logs 250 and resets count to 0.
     */
    public final synchronized void check(RequestContext context, ClassRef classRef) {
        count++;
        long now = System.currentTimeMillis();
        if (now - lastLog >= interval) {
            classRef.logger.info(name + ": " + count + " transações em " + (now - lastLog) + " ms");
            count = 0;
            lastLog = now;
        }
    }
}
