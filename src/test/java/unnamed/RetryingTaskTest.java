/* RetryingTask acquires and releases its resource, retries once and falls back on failure. */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import org.junit.jupiter.api.Test;

/**
 * Checks that RetryingTask acquires a named resource from the ResourceTask registry, passes it to
 * the hook and releases it. It also checks that the task retries after a ResourceException and,
 * when acquisition times out, either uses its fallback or rethrows. The prefixes on the returned
 * strings show which hook answered.
 */
class RetryingTaskTest {
	static class Task extends RetryingTask {
		int failures;
		ExecutionContext seen;
		Task(String resource) {
			super("grp", "id", 1000L, resource, 100L);
		}
		public String executeWithResource(ExecutionContext s, ExecutionContext r, Object req, Request o) throws Exception {
			seen = r;
			// failures is decremented on every call. At 1, this call throws and leaves 0, which
			// sends the task to retryWithResource; later calls succeed.
			if (failures-- > 0) {
				throw new ResourceException("falhou");
			}
			return "exec:" + req;
		}
		public String retryWithResource(ExecutionContext s, ExecutionContext r, Object req, Request o) {
			return "retry:" + req;
		}
	}

	@Test
	void acquiresReleasesRetriesAndFallsBack() throws Exception {
		ExecutionContext db = (ExecutionContext) TasksTestSupport.proxy(ExecutionContext.class, new HashMap());
		ResourceTask.register("db", db);
		Task task = new Task("db");
		assertEquals("exec:a", task.run("a", null));
		assertSame(db, task.seen);
		assertTrue(task.tracker.isSatisfied());
		task.failures = 1;
		assertEquals("retry:b", task.run("b", null)); // released before, so acquired again

		Task held = new Task("db");
		// held takes "db" and does not release it, so later runs cannot acquire it until the
		// release.
		ExecutionContext heldDb = held.acquire("db", 10L);
		assertThrows(ResourceException.class, () -> task.run("c", null)); // times out, no fallback
		assertFalse(task.tracker.isSatisfied());
		task.fallback = new DefaultValue("omissão");
		assertEquals("omissão", task.run("d", null));
		held.release("db", heldDb);
		assertEquals("exec:e", task.run("e", null));
	}
}
