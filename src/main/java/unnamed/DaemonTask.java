/*
 * Named background task run on a daemon thread: one run of collectGarbage, or, when periodic, one
 * run every production interval until stopped. A run longer than the execution timeout is logged.
 */
package unnamed;

public abstract class DaemonTask extends NamedBase implements Runnable {
	protected ConsoleLogger logger = ConsoleLogger.getInstance();
	protected boolean verbose = true;
	protected boolean periodic = false;
	private long productionInterval = 60000L;
	private long executionTimeout = 0L;
	private volatile Thread thread;

	public DaemonTask(String name) {
		super(name);
	}

	/** One run of the task. */
	public abstract void collectGarbage() throws Exception;

	/** Time between two runs of a periodic task. */
	public final void setProductionInterval(Duration interval) {
		productionInterval = interval.toMillis();
	}

	/** Longest a run may take before it is logged as late; 0 for no limit. */
	public final void setExecutionTimeout(Duration timeout) {
		executionTimeout = timeout.toMillis();
	}

	public final synchronized void start() {
		thread = new Thread(this, getName());
		thread.setDaemon(true);
		thread.start();
	}

	public final synchronized void stop() {
		Thread t = thread;
		thread = null;
		if (t != null) {
			t.interrupt();
		}
	}

	public final void run() {
		final Thread self = Thread.currentThread();
		do {
			long begin = System.currentTimeMillis();
			if (verbose) {
				logger.info(getName() + " iniciado");
			}
			try {
				collectGarbage();
			} catch (Exception e) {
				logger.error(getName(), e.getMessage());
			}
			long elapsed = System.currentTimeMillis() - begin;
			if (executionTimeout > 0 && elapsed > executionTimeout) {
				logger.warnTimed(elapsed, getName() + " excedeu o tempo limite");
			}
			if (!periodic) {
				break;
			}
			try {
				Thread.sleep(productionInterval);
			} catch (InterruptedException e) {
				break;
			}
		} while (thread == self);
	}
}
