/*
 * Descriptor carried by a Request.
 */
package unnamed;

public final class Descriptor {
}
