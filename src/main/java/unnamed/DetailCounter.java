/*
 * Counts the details recorded for an item.
 */
package unnamed;

import java.util.HashMap;

public final class DetailCounter {

	private DetailCounter() {
	}

	/** @return the number of details, or -1 when there are none recorded (null) */
	public static final int count(HashMap details) {
		return details == null ? -1 : details.size();
	}
}
