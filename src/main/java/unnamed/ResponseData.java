/*
 * Response held by a TestRecord.
 */
package unnamed;

public final class ResponseData {
}
