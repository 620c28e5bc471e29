/*
 * A growing buffer of int codes; size is the number of codes held.
 */
package unnamed;

import java.util.Arrays;

public final class CodeBuffer {
	public int size;
	private int[] codes;

	public CodeBuffer() {
		this(16);
	}

	public CodeBuffer(int capacity) {
		codes = new int[Math.max(capacity, 1)];
	}

	public final void add(int code) {
		if (size == codes.length) {
			codes = Arrays.copyOf(codes, size * 2);
		}
		codes[size++] = code;
	}

	public final void add(int[] more) {
		for (int i = 0; i < more.length; i++) {
			add(more[i]);
		}
	}

	/** @return the first position where the codes of part start, or -1 */
	public final int indexOf(int[] part) {
		for (int i = 0; i + part.length <= size; i++) {
			int j = 0;
			while (j < part.length && codes[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	public final int[] toArray() {
		return Arrays.copyOf(codes, size);
	}
}
