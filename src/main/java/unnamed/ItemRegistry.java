/*
 * Process-wide register of named items (servers), each with a description, its details (detail
 * name to ServerLoadLevel) and a size, plus the entries (a TreeSet of names) kept under each item.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public final class ItemRegistry {
	private static final ItemRegistry INSTANCE = new ItemRegistry();
	private static final HashMap entries = new HashMap();

	private final HashMap descriptions = new HashMap();
	private final HashMap details = new HashMap();
	private final HashMap sizes = new HashMap();

	private ItemRegistry() {
	}

	public static final ItemRegistry getInstance() {
		return INSTANCE;
	}

	/** @return the entry sets by item name */
	public static final HashMap getEntries() {
		return entries;
	}

	/** Adds or replaces an item; details and size may be null. */
	public final synchronized void register(String name, String description, HashMap itemDetails, Long size) {
		descriptions.put(name, description);
		details.put(name, itemDetails);
		sizes.put(name, size);
	}

	/** @return a new sorted set of the registered names */
	public final synchronized TreeSet getNames() {
		return new TreeSet(descriptions.keySet());
	}

	public final synchronized String getDescription(String name) {
		return (String) descriptions.get(name);
	}

	public final synchronized HashMap getDetails(String name) {
		return (HashMap) details.get(name);
	}

	public final synchronized Long getSize(String name) {
		return (Long) sizes.get(name);
	}

	/**
	 * @return ServerLoadLevel.UNAVAILABLE when the item has no size, else the highest level among
	 *         its details (NO_LOAD when it has none)
	 */
	public final Integer computeScore(String name, HashMap itemDetails, Long size) {
		if (size == null) {
			return Integer.valueOf(ServerLoadLevel.UNAVAILABLE);
		}
		int score = ServerLoadLevel.NO_LOAD;
		if (itemDetails != null) {
			for (Iterator i = itemDetails.values().iterator(); i.hasNext();) {
				score = Math.max(score, ((Integer) i.next()).intValue());
			}
		}
		return Integer.valueOf(score);
	}
}
