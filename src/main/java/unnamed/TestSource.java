/*
 * Source of a recorded browser test: its content is the test's description in the report.
 */
package unnamed;

public interface TestSource {
	String getContent();
}
