/*
 * Thrown when an entry takes a buffer past its size limit; tells the size reached, the limit and
 * the entry's priority and sequence.
 */
package unnamed;

public class OverflowException extends RuntimeException {

	public OverflowException(int size, int maxSize, int priority, int sequence) {
		super("Buffer size " + size + " exceeds the limit " + maxSize + " (entry priority "
				+ priority + ", sequence " + sequence + ")");
	}
}
