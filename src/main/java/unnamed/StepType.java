/*
 * Kind of step a TestRecord belongs to.
 */
package unnamed;

public final class StepType {
}
