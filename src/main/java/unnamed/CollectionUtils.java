/*
 * Collection helpers.
 */
package unnamed;

import java.util.Collection;

public final class CollectionUtils {

	private CollectionUtils() {
	}

	/** @return the elements, which must be strings, as an array in iteration order */
	public static final String[] toStringArray(Collection items) {
		return (String[]) items.toArray(new String[items.size()]);
	}
}
