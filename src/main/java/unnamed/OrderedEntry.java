/*
 * An item of a SortableBuffer: ordered by priority, then by the sequence it was given.
 */
package unnamed;

public class OrderedEntry {
	public final int priority;
	public final int sequence;
	public final Object value;

	public OrderedEntry(int priority, int sequence, Object value) {
		this.priority = priority;
		this.sequence = sequence;
		this.value = value;
	}
}
