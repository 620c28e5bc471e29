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

	public ParameterizedStep( String name, String arg1, String arg2 )
	{
		super( name , arg1, arg2);
	}

	public ParameterizedStep( String name, String arg1, String arg2, String arg3 )
	{
		super( name, arg1, arg2, arg3);
	}

	public ParameterizedStep( String name, String arg1, long arg2, String arg3, long arg4 )
	{
		super( name, arg1, arg2, arg3, arg4);
	}

	/**
	 * Only this constructor fills firstArg and secondArg, and it keeps them out of the super call;
	 * the other constructors leave both null unless a caller sets the public fields.
	 */
	public ParameterizedStep( String name, String arg1, String arg2, long arg3, String firstArg, String arg4, long arg5, String secondArg )
	{
		super( name , arg1, arg2, arg3, arg4, arg5);
		this.firstArg=firstArg;
		this.secondArg=secondArg;
	}

	@Override
	public final EvaluationResult run(ExecutionContext cx, ExecutionContext cx2, ValidationContext vcx)
			throws Exception {
		// cx2 must be a ContextVariables as well, or the cast throws ClassCastException.
		if (cx!= null) ((ContextVariables)cx).put(firstArg);
		if (cx2!= null) ((ContextVariables)cx2).put(secondArg);
		return doRun();
	}

	public abstract EvaluationResult doRun() throws Exception;

	@Override
	public final ValidationError runForValue(ExecutionContext cx , ExecutionContext cx2, ValidationContext vcx)
			throws Exception {
		if (cx!= null) ((ContextVariables)cx).put(firstArg);
		if (cx2!= null) ((ContextVariables)cx2).put(secondArg);
		return  createValue();
	}

	public abstract ValidationError createValue() throws Exception;

	@Override
	public final EvaluationResult runWithValue(ExecutionContext cx, ExecutionContext cx2, ValidationContext vcx, ValidationError value)
			throws Exception {
		if (cx!= null) ((ContextVariables)cx).put(firstArg);
		if (cx2!= null) ((ContextVariables)cx2).put(secondArg);
		return doRunWithValue();
	}

	public abstract EvaluationResult doRunWithValue() throws Exception;
}
