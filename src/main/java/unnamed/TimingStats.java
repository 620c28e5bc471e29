/*
 * Measures the time between successive tick() calls and keeps the minimum, maximum and count for
 * the current window. Whenever the count reaches a multiple of the interval, it logs a
 * "min:average:max:count" line through a child logger and starts a new window. Every public method
 * locks on the instance, so tick, report and setInterval may be called from different threads.
 */
package unnamed;

/**
 * Transient statistics for timing a task.
 * <br>
 * Tick distances are calculated between successive calls to tick().
 * A report is logged and the statistics are reset every time the
 * tick count reaches a multiple of the interval.
 *
 */
public final class TimingStats extends NamedBase {

    public static final int DEFAULT_INTERVAL = SystemSettings.DEFAULT_STATS_INTERVAL;

    private long minValue = Long.MAX_VALUE;
    private long maxValue = Long.MIN_VALUE;

    private int count = 0;
    private ElapsedTimer timer = new ElapsedTimer();
    /**
     * Timer reading at the previous tick; reset sets it to zero, so the first tick of a window
     * measures from the reset.
     */
    private long lastTime = 0L;
    private int interval = DEFAULT_INTERVAL;

    private ConsoleLogger logger = ConsoleLogger.getInstance().getChild();

    /**
     * Constructor.
     * @param name  the statistics name
     */
    public TimingStats(final String name) {
        super(name);
        logger.addLabel(name);
        logger.addLabel("MIN:MED:MAX:CNT");
        // Starts the first window at construction, so the first tick measures from here.
        this.reset();
    }

    /**
     * Sets the interval length.
     *
     * @param interval  the interval length
     */
    public final void setInterval(final int interval) {
        synchronized (this) {
            this.interval = interval;
        }
    }

    /**
     * Ticks the current interval count and recomputes statistics.
     */
    public final void tick() {
        synchronized (this) {
            count++;
            long now = timer.elapsed();
            // Example with interval 3 and timer readings 10, 25, 45: the distances are 10, 15 and
            // 20, so min is 10 and max is 20, and the third tick logs 10:15:20:3 (45 / 3 = 15) and
            // then resets.
            long elapsed = (now - lastTime);
            minValue = Math.min(minValue, elapsed);
            maxValue = Math.max(maxValue, elapsed);
            lastTime = now;
            if (isReportDue()) {
                this.report();
                this.reset();
            }
        }
    }

    /**
     * Resets all statistics collected so far.
     */
    private void reset() {
        minValue = Long.MAX_VALUE;
        maxValue = Long.MIN_VALUE;
        this.count = 0;
        lastTime = 0L;
        timer.reset();
    }

    /**
     * @return  true if a performance report should now be generated
     */
    public final boolean isReportDue() {
        synchronized (this) {
            // A count of 0, the state right after reset, also counts as due; tick always raises
            // count first, so there only multiples of the interval trigger a report. The interval
            // must be non-zero because it is the divisor.
            return ((this.count == 0)
                    || (this.count > 0 && (this.count % this.interval) == 0));
        }
    }

    /**
     * Issues a performance report.
     */
    public final void report() {
        synchronized (this) {
            logger.log(this.toString());
        }
    }

    /**
     * @return  a summary of the current window's statistics
     */
    public final String toString() {
        synchronized (this) {
            StringBuffer buf = new StringBuffer(32);
            buf.append(this.minValue);
            buf.append(':');
            // The average is the total time since the window began divided by the tick count,
            // using integer division.
            buf.append(this.timer.elapsed() / this.count);
            buf.append(':');
            buf.append(this.maxValue);
            buf.append(':');
            buf.append(this.count);
            return buf.toString();
        }
    }
}
