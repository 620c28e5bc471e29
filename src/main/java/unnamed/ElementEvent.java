/*
 * An element start or end met while parsing, handed to an ElementHandler.
 */
package unnamed;

public interface ElementEvent {
}
