/*
 * Keeps OrderedEntry items in a Vector sorted by priority and then by sequence, and refuses growth
 * past a configurable size. Every add appends the entry, re-sorts the whole vector with this
 * class's own compare, and only then checks the limit, taking the entry out again when it is over.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public final class LimitedSortedBuffer implements SortableBuffer, Comparator {

	public Vector items = new Vector();
	public int maxSize = 100;

	public LimitedSortedBuffer() {
	}

	@Override
	public final void clear() {
		items.clear();
	}

	@Override
	public final Object get(int position) {
		return items.get(position);
	}

	@Override
	public final Vector getItems() {
		return items;
	}

	@Override
	public final int getMaxSize() {
		return maxSize;
	}

	@Override
	public final void setMaxSize(int maxSize) {
		// Accepts -1, meaning no limit, and any value from 0 upward.
		if (maxSize < -1) {
			throw new IllegalArgumentException("max cannot be less than -1");
		}
		this.maxSize = maxSize;
	}

	@Override
	public final void add(Object object) {
		insertSorted(object);
	}

	private void insertSorted(Object object) {
		final OrderedEntry newEntry = (OrderedEntry) object;
		items.add(newEntry);
		Collections.sort(items, this);
		/*
		 * On overflow the entry is taken out of the buffer again and the
		 * exception thrown; -1 means no limit.
		 */
		if (maxSize > -1 && items.size() > maxSize) {
			// With maxSize 100, the 100th entry passes while the 101st trips the limit and is
			// refused.
			final OverflowException e = new OverflowException(items.size(),
					maxSize, newEntry.priority, newEntry.sequence);
			items.remove(newEntry);
			throw e;
		}
	}

	@Override
	public final int compare(Object object1, Object object2) {
		OrderedEntry entry1 = (OrderedEntry) object1;
		OrderedEntry entry2 = (OrderedEntry) object2;
		if (entry1.priority != entry2.priority) {
			// Lower priority sorts first, and equal priorities fall back to insertion sequence,
			// e.g. (1,5) before (1,7) before (2,0).
			return entry1.priority - entry2.priority;
		}
		return entry1.sequence - entry2.sequence;
	}
}
