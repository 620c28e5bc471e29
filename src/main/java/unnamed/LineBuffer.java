/*
 * Text builder that appends values in a chain and adds whole lines, each ended by the
 * system line separator.
 */
package unnamed;

public final class LineBuffer {
	private final StringBuilder text = new StringBuilder();

	public final LineBuffer append(String s) {
		this.text.append(s);
		return this;
	}

	public final LineBuffer append(int i) {
		this.text.append(i);
		return this;
	}

	public final LineBuffer add(String line) {
		this.text.append(line).append(SystemSettings.LINE_SEPARATOR);
		return this;
	}

	@Override
	public final String toString() {
		return this.text.toString();
	}
}
