/*
 * Tests of a report in the order added; errors and durations are recorded by test id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TestSuite {
	public final List tests = new ArrayList();

	public final void add(String testId, String description, Map parameters) {
		tests.add(new TestEntry(testId, description, parameters));
	}

	/**
	 * An id with no matching test is ignored, so no error is recorded and nothing is thrown.
	 */
	public final void logError(String testId, Exception e) {
		TestEntry entry = find(testId);
		if (entry != null) {
			entry.fail(e);
		}
	}

	public final void logDuration(String testId, long duration) {
		TestEntry entry = find(testId);
		if (entry != null) {
			entry.duration = duration;
		}
	}

	/**
	 * Scans in the order tests were added and returns the first match, so when two tests share an
	 * id, the later one never receives errors or durations.
	 */
	private TestEntry find(String testId) {
		for (int i = 0; i < tests.size(); i++) {
			TestEntry entry = (TestEntry) tests.get(i);
			if (entry.testNumber.equals(testId)) {
				return entry;
			}
		}
		return null;
	}
}
