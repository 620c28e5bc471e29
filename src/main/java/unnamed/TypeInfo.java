/*
 * Type information carried by a Request.
 */
package unnamed;

public final class TypeInfo {
}
