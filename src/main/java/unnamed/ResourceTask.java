/*
 * Task run against named resources (ExecutionContext). run executes the task with the session
 * resource named by context (or null) and, when that fails with a ResourceException, retries once.
 * acquire waits up to a timeout for exclusive use of a registered resource; release frees it.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ResourceTask {
	private static final Map resources = new HashMap();
	private static final Set inUse = new HashSet();

	public final String context;
	public final TaskTracker tracker;
	public ConsoleLogger logger = ConsoleLogger.getInstance();
	/** Value returned instead of a resource failure; none when null. */
	public DefaultValue fallback = null;

	public ResourceTask(String context, String resourceGroup, String resourceId, long expectedDuration) {
		this.context = context;
		this.tracker = new TaskTracker(resourceGroup, resourceId, expectedDuration);
	}

	/** Makes a resource available to every task under its name. */
	public static void register(String name, ExecutionContext resource) {
		synchronized (resources) {
			resources.put(name, resource);
			resources.notifyAll();
		}
	}

	public abstract String executeWithDefault(ExecutionContext session, Object request, Request options) throws Exception;

	public abstract String retryWithDefault(ExecutionContext session, Object request, Request options) throws Exception;

	public abstract String describe();

	public String run(Object request, Request options) throws Exception {
		ExecutionContext session;
		synchronized (resources) {
			session = context == null ? null : (ExecutionContext) resources.get(context);
		}
		String result;
		try {
			result = executeWithDefault(session, request, options);
		} catch (ResourceException e) {
			logger.warn(tracker.getName() + ": " + e.getMessage());
			result = retryWithDefault(session, request, options);
		}
		tracker.markSatisfied();
		return result;
	}

	public final ExecutionContext acquire(String name, long timeoutMillis) throws ResourceException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (resources) {
			if (!resources.containsKey(name)) {
				throw new ResourceException("Recurso desconhecido: " + name);
			}
			while (inUse.contains(name)) {
				long remaining = end - System.currentTimeMillis();
				if (remaining <= 0) {
					throw new ResourceException("Recurso " + name + " indisponível após " + timeoutMillis + " ms");
				}
				try {
					resources.wait(remaining);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new ResourceException("Espera pelo recurso " + name + " interrompida");
				}
			}
			inUse.add(name);
			return (ExecutionContext) resources.get(name);
		}
	}

	public final void release(String name, ExecutionContext resource) throws ResourceException {
		synchronized (resources) {
			if (resources.get(name) != resource || !inUse.remove(name)) {
				throw new ResourceException("Recurso " + name + " não estava adquirido");
			}
			resources.notifyAll();
		}
	}
}
