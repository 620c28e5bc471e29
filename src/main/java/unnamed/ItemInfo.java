/*
 * Extends Item with a title, a count of subordinate names and an item code.
 */
package unnamed;

public interface ItemInfo extends Item {
	/**
	 * Returns a title that can be used to identify the item.
	 * 
	 * @return the text to use as a title for the item
	 */
	String getTitle();

	/**
	 * Returns the number of subordinate names.
	 */
	Integer getCount();

	/**
	 * Returns the code of the item.
	 */
	String getCode();
}
