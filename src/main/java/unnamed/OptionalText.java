/*
 * A text that may be unset (empty); an appender writes it only when it is set.
 */
package unnamed;

public final class OptionalText {
	private final String text;

	public OptionalText(String text) {
		this.text = text;
	}

	public final boolean isEmpty() {
		return text == null;
	}

	public final String getText() {
		return text;
	}
}
