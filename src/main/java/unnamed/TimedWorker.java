/*
 * Producer loop. run registers the worker with its pool and, while time remains and the pool still
 * consumes, produces one product with retries, puts it into the pool and ticks the shared
 * statistics. The loop ends when time runs out, the pool stops consuming, hasMoreWork turns false
 * or an unexpected throwable escapes. The finally block always unregisters the worker and may
 * report statistics.
 */
package unnamed;

/**
 * Worker that keeps producing objects into its pool while there is time and
 * work left.
 */
public abstract class TimedWorker extends BaseWorker {

	/**
	 * Statistics shared by all instances, reported once the pool has no more
	 * active workers.
	 */
	private static final TimingStats STATS = new TimingStats("STATSP");
	
	/**
	 * Utility counter to permit identification of each worker
	 */
	private static int instanceCount = 0;

	public abstract Object produce() throws Exception;

	public abstract boolean hasMoreWork() throws Exception;

	public TimedWorker(String name, WorkerPool pool) {
		this(name, pool, null);
	}

	public TimedWorker(String name, WorkerPool pool, String startTime, String endTime) {
		this(name, pool, parseDate(startTime, endTime));
	}

	public TimedWorker(String name, WorkerPool pool, CalendarDate endTime) {
		// Each instance name gets a suffix from the shared counter, e.g. the third worker created
		// with name "w" becomes "w-3".
		super(name + "-" + (++instanceCount), pool, STATS, endTime);
	}

	@Override
	public void run() {
		logger.info("STARTED");
		pool.register(this);
		try {
			while (hasTime()) {
				if (!pool.isConsuming()) {
					logger.warn("FINISHED: NO MORE PRODUCTS WILL BE CONSUMED");
					return;
				}
				final ElapsedTimer timer = new ElapsedTimer();
				timer.start();
				Object product = null;
				Exception exception = null;
				// Retries produce until it succeeds, sleeping retryInterval after each failure and
				// checking hasMoreWork before every attempt, so a worker with nothing left exits
				// even in the middle of retrying.
				do {
					if (exception != null) {
						// The timer restarts on each retry, so the produced log line measures only
						// the successful attempt.
						timer.start();
					}
					if (!hasMoreWork()) {
						return;
					}
					try {
						product = produce();
						exception = null;
					} catch (Exception e) {
						exception = e;
						logger.warnTimed(timer.elapsed(),
								"INTERRUPTED FOR "
										+ new Duration(retryInterval) + ": "
										+ e.getMessage());
						sleep(retryInterval);
					}
				} while (exception != null);
				pool.put(product);
				STATS.tick();
				logger.infoTimed(timer.elapsed(), "PRODUCED " + product);
			}
		} catch (Throwable t) {
			logger.error("ABORTED: " + t.getMessage(), t);
		} finally {
			// Unregistering first lets hasActiveWorkers see this worker as gone, and synchronizing
			// on the pool makes the check-and-report step run for one finishing worker at a time.
			pool.unregister(this);
			synchronized (pool) {
				if (!STATS.isReportDue()
						&& !pool.hasActiveWorkers()) {
					STATS.report();
				}
			}
			try {
				// The closing log tells running out of time apart from every other way of exiting.
				if (!hasTime()) {
					logger.warn("NO MORE TIME: "
							+ new CalendarDate()
							+ " > " + endTime);
				} else {
					logger.info("FINISHED");
				}
			} catch (Throwable e) {
				logger.error("ABORTED: " + e.getMessage(), e);
			}
		}
	}
}
