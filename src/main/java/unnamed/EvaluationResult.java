/*
 * Result of a handler, rule or step evaluation.
 */
package unnamed;

public class EvaluationResult {
}
