/*
 * Small text helpers: padding, trailing-character stripping, a zero-digit test, removal of
 * control characters from received text, and wrapping into lines of 80 columns.
 */
package unnamed;

public final class Text {
	public static final int LINE_WIDTH = 80;

	private Text() {
	}

	public static final String padLeft(String s, char c, int width) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < width; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	public static final String padRight(String s, char c, int width) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < width) {
			sb.append(c);
		}
		return sb.toString();
	}

	public static final String stripTrailing(String s, char c) {
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == c) {
			end--;
		}
		return s.substring(0, end);
	}

	/** True when every character is '0' (also for an empty string). */
	public static final boolean isAllZeros(String s) {
		return stripTrailing(s, '0').length() == 0;
	}

	/** The text trimmed and without control characters; null becomes "". */
	public static final String sanitize(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isISOControl(s.charAt(i))) {
				sb.append(s.charAt(i));
			}
		}
		return sb.toString().trim();
	}

	public static final String wrap(String s) {
		return NameUtils.wrap(s, SystemSettings.LINE_SEPARATOR, LINE_WIDTH);
	}
}
