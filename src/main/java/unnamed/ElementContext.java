/*
 * The state the previous ElementHandler left for the next one.
 */
package unnamed;

public interface ElementContext {
}
