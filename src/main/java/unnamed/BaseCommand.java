/*
 * Named command with a label, the item it acts on, an optional message, priority and code. It
 * answers two sets of calls, evaluate/check/resolve and run/runForValue/runWithValue, each given
 * the input and action contexts; what a subclass does not override gives no result (null).
 */
package unnamed;

public abstract class BaseCommand {
	protected final String name;
	protected final String label;
	protected final String item;
	protected final String message;
	protected final long priority;
	protected final long code;

	public BaseCommand(String name, String label, String item) {
		this(name, label, item, 0L, null, 0L);
	}

	public BaseCommand(String name, String label, String item, String message) {
		this(name, label, item, 0L, message, 0L);
	}

	public BaseCommand(String name, String label, long priority, String item, long code) {
		this(name, label, item, priority, null, code);
	}

	public BaseCommand(String name, String label, String item, long priority, String message, long code) {
		this.name = name;
		this.label = label;
		this.item = item;
		this.priority = priority;
		this.message = message;
		this.code = code;
	}

	public EvaluationResult evaluate(ExecutionContext input, ExecutionContext action, ValidationContext validation) throws Exception {
		return null;
	}

	/** @return the error found, or null */
	public ValidationError check(ExecutionContext input, ExecutionContext action, ValidationContext validation) throws Exception {
		return null;
	}

	/** @return the result after an earlier check found error */
	public EvaluationResult resolve(ExecutionContext input, ExecutionContext action, ValidationContext validation, ValidationError error) throws Exception {
		return null;
	}

	public EvaluationResult run(ExecutionContext input, ExecutionContext action, ValidationContext validation) throws Exception {
		return null;
	}

	public ValidationError runForValue(ExecutionContext input, ExecutionContext action, ValidationContext validation) throws Exception {
		return null;
	}

	public EvaluationResult runWithValue(ExecutionContext input, ExecutionContext action, ValidationContext validation, ValidationError value) throws Exception {
		return null;
	}
}
