/*
 * Wall-clock timer in milliseconds. start (or reset) marks the beginning, stop freezes the
 * reading; while running, elapsed reads up to now.
 */
package unnamed;

public final class ElapsedTimer {
	private long startTime = 0L;
	private long stopTime = 0L;
	private boolean running = false;

	public final void start() {
		startTime = System.currentTimeMillis();
		running = true;
	}

	public final void stop() {
		if (running) {
			stopTime = System.currentTimeMillis();
			running = false;
		}
	}

	/** Starts a new measurement from zero. */
	public final void reset() {
		start();
	}

	public final long elapsed() {
		return (running ? System.currentTimeMillis() : stopTime) - startTime;
	}

	public final long getElapsed() {
		return elapsed();
	}
}
