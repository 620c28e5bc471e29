/*
 * A buffer that keeps its items in order, with an optional limit on its size (-1 for none).
 */
package unnamed;

import java.util.Vector;

public interface SortableBuffer {

	void add(Object object);

	void clear();

	Object get(int position);

	Vector getItems();

	int getMaxSize();

	void setMaxSize(int maxSize);
}
