/*
 * The state of the parse an ElementHandler runs in.
 */
package unnamed;

public interface ParseContext {
}
