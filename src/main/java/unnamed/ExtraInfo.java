/*
 * Extra information held by a TestRecord.
 */
package unnamed;

public final class ExtraInfo {
}
