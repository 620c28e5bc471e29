/*
 * Validation rule base whose evaluate, check and resolve each reset whichever of the input and
 * action contexts are non-null. They then delegate to buildResult, buildError or buildFallback
 * respectively. Subclasses only build results, because the reset step is fixed here and every
 * entry point starts from reset contexts.
 */
package unnamed;

public abstract class BaseValidationRule extends BaseCommand {

	public abstract EvaluationResult buildResult() throws Exception;

	public abstract ValidationError buildError() throws Exception;

	public abstract EvaluationResult buildFallback() throws Exception;

	public BaseValidationRule(String name, String label, String item) {
		super(name, label, item);
	}

	public BaseValidationRule(String name, String label, String item, String message) {
		super(name, label, item, message);
	}

	public BaseValidationRule(String name, String label, long priority, String item,
			long code) {
		super(name, label, priority, item, code);
	}

	public BaseValidationRule(String name, String label, String item, long priority,
			String message, long code) {
		super(name, label, item, priority, message, code);
	}

	@Override
	public final EvaluationResult evaluate(ExecutionContext input,
			ExecutionContext action, ValidationContext validation) throws Exception {
		// Null contexts are skipped rather than rejected, and non-null ones must be Resettable or
		// the cast throws ClassCastException.
		if (input != null) {
			((Resettable) input).reset();
		}
		if (action != null) {
			((Resettable) action).reset();
		}
		return buildResult();
	}

	@Override
	public final ValidationError check(ExecutionContext input,
			ExecutionContext action, ValidationContext validation) throws Exception {
		if (input != null) {
			((Resettable) input).reset();
		}
		if (action != null) {
			((Resettable) action).reset();
		}
		return buildError();
	}

	@Override
	public final EvaluationResult resolve(ExecutionContext input,
			ExecutionContext action, ValidationContext validation, ValidationError error)
			throws Exception {
		if (input != null) {
			((Resettable) input).reset();
		}
		if (action != null) {
			((Resettable) action).reset();
		}
		return buildFallback();
	}
}
