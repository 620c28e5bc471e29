/*
 * One comparison a matcher decides: the expected and the actual value (either may be null).
 */
package unnamed;

public final class ComparisonContext {
	public final Value expected;
	public final Value actual;

	public ComparisonContext(String expected, String actual) {
		this.expected = new Value(expected);
		this.actual = new Value(actual);
	}

	/** One side of the comparison. */
	public static final class Value {
		public final String value;

		Value(String value) {
			this.value = value;
		}
	}
}
