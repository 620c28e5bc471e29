/*
 * Base for steps whose three entry points share one pattern: each puts firstArg into cx and
 * secondArg into cx2, both treated as ContextVariables, and then calls its abstract hook with no
 * arguments. The validation context and the passed value are not forwarded, so the hooks must read
 * what they need from the fields or the contexts.
 */
package unnamed;

public abstract class ParameterizedStep extends BaseCommand
{
	public String firstArg;
	public String secondArg;

	public ParameterizedStep( String name, String label, String item )
	{
		super( name , label, item);
	}

	public ParameterizedStep( String name, String label, String item, String message )
	{
		super( name, label, item, message);
	}

	public ParameterizedStep( String name, String label, long priority, String item, long code )
	{
		super( name, label, priority, item, code);
	}

	/**
	 * Only this constructor fills firstArg and secondArg, and it keeps them out of the super call;
	 * the other constructors leave both null unless a caller sets the public fields.
	 */
	public ParameterizedStep( String name, String label, String item, long priority, String firstArg, String message, long code, String secondArg )
	{
		super( name , label, item, priority, message, code);
		this.firstArg=firstArg;
		this.secondArg=secondArg;
	}

	@Override
	public final EvaluationResult run(ExecutionContext input, ExecutionContext action, ValidationContext validation)
			throws Exception {
		// action must be a ContextVariables as well, or the cast throws ClassCastException.
		if (input!= null) ((ContextVariables)input).put(firstArg);
		if (action!= null) ((ContextVariables)action).put(secondArg);
		return doRun();
	}

	public abstract EvaluationResult doRun() throws Exception;

	@Override
	public final ValidationError runForValue(ExecutionContext input, ExecutionContext action, ValidationContext validation)
			throws Exception {
		if (input!= null) ((ContextVariables)input).put(firstArg);
		if (action!= null) ((ContextVariables)action).put(secondArg);
		return  createValue();
	}

	public abstract ValidationError createValue() throws Exception;

	@Override
	public final EvaluationResult runWithValue(ExecutionContext input, ExecutionContext action, ValidationContext validation, ValidationError value)
			throws Exception {
		if (input!= null) ((ContextVariables)input).put(firstArg);
		if (action!= null) ((ContextVariables)action).put(secondArg);
		return doRunWithValue();
	}

	public abstract EvaluationResult doRunWithValue() throws Exception;
}
