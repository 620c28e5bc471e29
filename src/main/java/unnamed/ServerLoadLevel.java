/*
 * Load levels of a server, from no load up to error. Levels from PROBLEM up call for attention.
 */
package unnamed;

public final class ServerLoadLevel {
	public static final int NO_LOAD = 0;
	public static final int LIGHT_LOAD = 1;
	public static final int HEAVY_LOAD = 2;
	public static final int OVERLOADED = 3;
	public static final int UNAVAILABLE = 4;
	public static final int ERROR = 5;
	/** Lowest level counted as a problem. */
	public static final int PROBLEM = OVERLOADED;

	private ServerLoadLevel() {
	}
}
