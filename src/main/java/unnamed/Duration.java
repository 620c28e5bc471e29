/*
 * Length of time in milliseconds, shown as h:mm:ss.mmm.
 */
package unnamed;

public final class Duration {
	private final long millis;

	public Duration(long millis) {
		this.millis = millis;
	}

	public final String toString() {
		return String.format("%d:%02d:%02d.%03d", millis / 3600000L, millis / 60000L % 60, millis / 1000L % 60, millis % 1000L);
	}
}
