/*
 * An item shown in a list; ItemInfo adds its title, count and code.
 */
package unnamed;

public interface Item {
}
