/*
 * One test of the report: its id, description, field values and outcome (error message, time
 * in milliseconds), and the cell of the test list sheet that shows it.
 */
package unnamed;

import java.util.Map;

public final class TestEntry {
	public final String testNumber;
	public final String description;
	public final Map parameters;
	public String errorMessage;
	public long duration;
	public String sheetRef;
	private boolean failed;

	public TestEntry(String testNumber, String description, Map parameters) {
		this.testNumber = testNumber;
		this.description = description;
		this.parameters = parameters;
	}

	public final boolean isFailed() {
		return failed;
	}

	final void fail(Exception e) {
		failed = true;
		errorMessage = e.getMessage();
	}
}
