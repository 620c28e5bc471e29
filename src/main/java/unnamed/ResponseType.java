/*
 * Timing kind of a TestRecord's response.
 */
package unnamed;

public final class ResponseType {
}
