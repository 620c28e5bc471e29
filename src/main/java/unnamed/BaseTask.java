/*
 * Task with a status type, a name (its description) and an owner, optionally bound to a range of
 * lines; execute runs it with the shell, output and error contexts.
 */
package unnamed;

public abstract class BaseTask {
	protected final String statusType;
	protected final String taskName;
	protected final String owner;
	protected final String prefix;
	protected final long startLine;
	protected final long endLine;
	protected final long lineOffset;

	public BaseTask(String statusType, String description, String owner, String prefix) {
		this(statusType, description, 0L, owner, 0L, prefix, 0L);
	}

	public BaseTask(String statusType, String description, long startLine, String owner,
			long endLine, String prefix, long lineOffset) {
		this.statusType = statusType;
		this.taskName = description;
		this.owner = owner;
		this.prefix = prefix;
		this.startLine = startLine;
		this.endLine = endLine;
		this.lineOffset = lineOffset;
	}

	public abstract void execute(ExecutionContext shell, ExecutionContext output, ExecutionContext error) throws Exception;
}
