/*
 * Told of each selection an XmlSelector makes.
 */
package unnamed;

public interface SelectionListener {

	void selected(String select, int count);
}
