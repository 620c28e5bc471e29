/*
 * Abstract task whose execute step records the task name through the shell's listener and resets
 * the output and error contexts; subclasses supply executeCore.
 */
package unnamed;

public abstract class BaseExecutableTask extends BaseTask {

	public abstract void executeCore() throws Exception;

	public BaseExecutableTask(String statusType, String description, String owner, String prefix) {
		super(statusType, description, owner, prefix);
	}

	public BaseExecutableTask(String statusType, String description, long startLine, String owner,
			long endLine, String prefix, long lineOffset) {
		super(statusType, description, startLine, owner, endLine, prefix, lineOffset);
	}

	@Override
	public final void execute(ExecutionContext shell, ExecutionContext output, ExecutionContext error) throws Exception {
		// The shell must be an EnvironmentNode and both other contexts must be Resettable, or
		// these casts throw ClassCastException.
		final Listener log = ((EnvironmentNode) shell).getListener();
		log.record(taskName);
		((Resettable) output).reset();
		((Resettable) error).reset();
		executeCore();
	}
}
