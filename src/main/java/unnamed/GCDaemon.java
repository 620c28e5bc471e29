/*
 * Daemon task that runs a garbage collection and logs how free memory changed.
 */
package unnamed;

public final class GCDaemon extends DaemonTask {

	public GCDaemon() {
		super("GCDaemon");
		verbose = false;
	}

	private GCDaemon(Duration productionInterval,
			Duration executionTimeout) {
		this();
		setProductionInterval(productionInterval);
		setExecutionTimeout(executionTimeout);
		// Only this constructor makes the daemon periodic with the given intervals; the public one
		// leaves those settings untouched.
		periodic = true;
	}

	@Override
	public final void collectGarbage() throws Exception {
		final Runtime runtime = Runtime.getRuntime();
		long initialFreeMemory = runtime.freeMemory();
		runtime.gc();

		// Difference in free memory across the collection, e.g. 40 MB free before and 100 MB after
		// gives Freed: 60 MB; it can be negative if the heap changes in between.
		long freedMemory = runtime.freeMemory() - initialFreeMemory;
		long currentFreeMemory = runtime.freeMemory();
		long totalMemory = runtime.totalMemory();

		logger.info("Freed: " + freedMemory + " Free: "
				+ currentFreeMemory + " Total: " + totalMemory);
	}
}
