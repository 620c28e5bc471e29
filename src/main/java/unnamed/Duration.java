/*
 * Length of time in milliseconds, shown as h:mm:ss.mmm.
 */
package unnamed;

public final class Duration {
	private final long millis;

	public Duration(long millis) {
		this.millis = millis;
	}

	public Duration(int hours, int minutes, int seconds) {
		this(((hours * 60L + minutes) * 60L + seconds) * 1000L);
	}

	/** @return a new duration millis longer */
	public final Duration add(int millis) {
		return new Duration(this.millis + millis);
	}

	/** @return the duration as hh:mm:ss */
	public final String format() {
		return String.format("%02d:%02d:%02d", millis / 3600000L, millis / 60000L % 60, millis / 1000L % 60);
	}

	/** @return the length in milliseconds */
	public final long toMillis() {
		return millis;
	}

	public final String toString() {
		return String.format("%d:%02d:%02d.%03d", millis / 3600000L, millis / 60000L % 60, millis / 1000L % 60, millis % 1000L);
	}
}
