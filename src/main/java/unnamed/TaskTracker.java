/*
 * Times one run of a task named by group and id. stop records the time in the shared
 * PerformanceStats and warns when it exceeds the expected duration; markSatisfied stops it for
 * a run that got its answer.
 */
package unnamed;

public final class TaskTracker {
	private static final PerformanceStats STATS = new PerformanceStats("TASKS");

	private final String group;
	private final String id;
	private final long expectedDuration;
	private final ElapsedTimer timer = new ElapsedTimer();
	private boolean satisfied = false;

	public TaskTracker(String group, String id, long expectedDuration) {
		this.group = group;
		this.id = id;
		this.expectedDuration = expectedDuration;
	}

	public final void start() {
		satisfied = false;
		timer.start();
	}

	public final void stop() {
		timer.stop();
		long elapsed = timer.elapsed();
		STATS.record(elapsed, group, id);
		if (elapsed > expectedDuration) {
			STATS.logger.warn(getName() + " demorou " + elapsed + " ms (esperado " + expectedDuration + " ms)");
		}
	}

	public final void markSatisfied() {
		stop();
		satisfied = true;
	}

	public final boolean isSatisfied() {
		return satisfied;
	}

	public final String getName() {
		return group + "/" + id;
	}
}
