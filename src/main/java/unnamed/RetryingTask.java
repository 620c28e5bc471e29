/*
 * Wraps ResourceTask.run with the acquisition and release of a named resource, which is held in
 * activeResource. run starts the tracker and timer, acquires the resource within timeoutMillis and
 * stops the timer once it is acquired. It then runs the parent logic and releases the resource in
 * a finally block. The executeWithDefault and retryWithDefault overrides pass that stored resource
 * to the subclass's abstract variants. A ResourceException from acquisition or from the parent run
 * is logged, then replaced by the fallback value when one is set.
 */
package unnamed;

public abstract class RetryingTask extends ResourceTask {

	public ElapsedTimer timer = new ElapsedTimer();
	public String name = null;
	public long timeoutMillis = 60000L;
	public ExecutionContext activeResource = null;

	public RetryingTask(String resourceGroup, String resourceId, String resourceName) {
		// Both the expected duration and the acquisition timeout default to 60000 ms, and the
		// context is null.
		this(resourceGroup, resourceId, 60000L, resourceName, 60000L);
	}

	public RetryingTask(String context, String resourceGroup, String resourceId, String resourceName) {
		this(context, resourceGroup, resourceId, 60000L, resourceName, 60000L);
	}

	public RetryingTask(String resourceGroup, String resourceId, long expectedDuration, String resourceName, long timeout) {
		this(null, resourceGroup, resourceId, expectedDuration, resourceName, timeout);
	}

	public RetryingTask(String context, String resourceGroup, String resourceId, long expectedDuration, String resourceName, long timeout) {
		super(context, resourceGroup, resourceId, expectedDuration);
		this.name = resourceName;
		this.timeoutMillis = timeout;
	}

	@Override
	public final String executeWithDefault(ExecutionContext session, Object request, Request options) throws Exception {
		return this.executeWithResource(session, this.activeResource, request, options);
	}

	public abstract String executeWithResource(ExecutionContext session, ExecutionContext resource, Object request, Request options) throws Exception;

	@Override
	public final String retryWithDefault(ExecutionContext session, Object request, Request options) throws Exception {
		return this.retryWithResource(session, this.activeResource, request, options);
	}

	public abstract String retryWithResource(ExecutionContext session, ExecutionContext resource, Object request, Request options) throws Exception;

	@Override
	public final String run(Object request, Request options) throws Exception {
		this.tracker.start();
		this.timer.start();

		try {
			this.activeResource = this.acquire(this.name, this.timeoutMillis);
			// Stopped right after acquisition, so the timer measures only the wait for the
			// resource.
			this.timer.stop();

			String res;
			try {
				res = super.run(request, options);
			} finally {
				// Runs whether the parent run returns or throws, so an acquired resource is handed
				// back in both cases.
				this.release(this.name, this.activeResource);
			}

			return res;
		} catch (ResourceException resourceError) {
			// The tracker is stopped only if it has not already been marked satisfied.
			if(!this.tracker.isSatisfied()) {
				this.tracker.stop();
			}

         String msg = resourceError.getMessage();
			// A null message is logged as an empty string; any other message is upper-cased.
			this.logger.error(this.tracker.getName(), msg != null?msg.toUpperCase():"");
			if(this.fallback != null) {
				return this.fallback.getValue();
			} else {
				throw resourceError;
			}
		}
	}

	public final ExecutionContext getActiveResource() {
		return this.activeResource;
	}

	public final void setActiveResource(ExecutionContext activeResource) {
		this.activeResource = activeResource;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final long getTimeoutMillis() {
		return this.timeoutMillis;
	}

	public final void setTimeoutMillis(long newTimeoutMillis) {
		this.timeoutMillis = newTimeoutMillis;
	}

	public final ElapsedTimer getTimer() {
		return this.timer;
	}

	public final void setTimer(ElapsedTimer timer) {
		this.timer = timer;
	}

	@Override
	public final String describe() {
		return null;
	}

}
