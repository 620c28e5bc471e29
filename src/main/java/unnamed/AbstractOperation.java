/*
 * Adapts Handler's entry points so that each one first notifies the environment's Listener, if
 * any, with eventName, then delegates to an argument-less core method that subclasses implement.
 * invoke also turns resource failures into operation failures.
 */
package unnamed;

public abstract class AbstractOperation extends Handler {

    public AbstractOperation(String eventName, String nextEventName) {
        super(eventName, nextEventName);
    }

    public AbstractOperation(String eventName, String nextEventOk, String nextEventNotOk) {
        super(eventName, nextEventOk, nextEventNotOk);
    }

    public AbstractOperation(String eventName, String nextEventName, long timeout) {
        super(eventName, nextEventName, timeout);
    }

    public AbstractOperation(String eventName, String nextEventOk, String nextEventNotOk, long timeout) {
        super(eventName, nextEventOk, nextEventNotOk, timeout);
    }

    /**
     * resources must be an EnvironmentNode and, unlike in process, must not be null, because its
     * listener is read without a check.
     */
    @Override
    public final ValidationError execute(ExecutionContext resources, ValidationContext validationContext) throws Exception {
        Listener listener;
        if ((listener = ((EnvironmentNode) resources).getListener()) != null) {
            listener.onEvent(eventName);
        }
        return executeCore();
    }

    public abstract ValidationError executeCore() throws Exception;

    /**
     * A ResourceException from the inherited invoke is rethrown as an OperationFailedException
     * built from its message alone.
     */
    @Override
    public final EvaluationResult invoke(ValidationContext validationContext) throws ResourceException, Exception {
        try {
            return super.invoke(validationContext);
        } catch (ResourceException e) {
            throw new OperationFailedException(e.getMessage());
        }
    }

    /**
     * A null resources skips the notification but still runs processCore; processWithResult
     * behaves the same way and ignores lastError.
     */
    @Override
    public final EvaluationResult process(ExecutionContext resources, ValidationContext validationContext) throws Exception {
        Listener listener;
        if ((listener = resources != null ? ((EnvironmentNode) resources).getListener() : null) != null) {
            listener.onEvent(eventName);
        }
        return processCore();
    }

    public abstract EvaluationResult processCore() throws Exception;

    @Override
    public final EvaluationResult processWithResult(ExecutionContext resources, ValidationContext validationContext, ValidationError lastError) throws Exception {
        Listener listener;
        if ((listener = resources != null ? ((EnvironmentNode) resources).getListener() : null) != null) {
            listener.onEvent(eventName);
        }
        return processWithResultCore();
    }

    public abstract EvaluationResult processWithResultCore() throws Exception;
}
