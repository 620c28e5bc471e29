/*
 * Helpers for command-line argument arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArgumentLists {

	private ArgumentLists() {
	}

	/** @return the arguments from index from to the end, as a list (empty when from is past the end) */
	public static final List tail(String[] args, int from) {
		List list = new ArrayList();
		for (int i = from; i < args.length; i++) {
			list.add(args[i]);
		}
		return list;
	}
}
