/*
 * Step of an event-driven flow: handles its event and names the event that comes next (one for
 * success and one for failure, or the same for both), within an optional timeout.
 */
package unnamed;

public abstract class Handler {
	protected final String eventName;
	protected final String nextEventOk;
	protected final String nextEventNotOk;
	protected final long timeout;

	public Handler(String eventName, String nextEventName) {
		this(eventName, nextEventName, nextEventName, 0L);
	}

	public Handler(String eventName, String nextEventOk, String nextEventNotOk) {
		this(eventName, nextEventOk, nextEventNotOk, 0L);
	}

	public Handler(String eventName, String nextEventName, long timeout) {
		this(eventName, nextEventName, nextEventName, timeout);
	}

	public Handler(String eventName, String nextEventOk, String nextEventNotOk, long timeout) {
		this.eventName = eventName;
		this.nextEventOk = nextEventOk;
		this.nextEventNotOk = nextEventNotOk;
		this.timeout = timeout;
	}

	/** @return the error found, or null */
	public abstract ValidationError execute(ExecutionContext resources, ValidationContext validationContext) throws Exception;

	public abstract EvaluationResult process(ExecutionContext resources, ValidationContext validationContext) throws Exception;

	/** Processes after an earlier step failed with lastError. */
	public abstract EvaluationResult processWithResult(ExecutionContext resources, ValidationContext validationContext, ValidationError lastError) throws Exception;

	/** Processes without an environment. */
	public EvaluationResult invoke(ValidationContext validationContext) throws ResourceException, Exception {
		return process(null, validationContext);
	}
}
