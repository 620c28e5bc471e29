/*
 * Splits text at every occurrence of a literal separator, keeping empty pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextSplitter {

	private TextSplitter() {
	}

	/** @return the pieces of text between separators, e.g. "a|b|" gives a, b and "" */
	public static final List split(String text, String separator) {
		List pieces = new ArrayList();
		int from = 0;
		int at;
		while ((at = text.indexOf(separator, from)) != -1) {
			pieces.add(text.substring(from, at));
			from = at + separator.length();
		}
		pieces.add(text.substring(from));
		return pieces;
	}
}
