/*
 * Formats an entry index as zero-padded digits wide enough for the largest index of a count.
 */
package unnamed;

public final class IndexFormatter {

	private IndexFormatter() {
	}

	/** @return the digits of the largest index below count (at least 1) */
	public static final int width(int count) {
		return String.valueOf(Math.max(count - 1, 0)).length();
	}

	public static final String format(int index, int width) {
		return Text.padLeft(String.valueOf(index), '0', width);
	}
}
