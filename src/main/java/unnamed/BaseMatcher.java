/*
 * Matcher built from a MatcherSpec; compare gives 1 when the expected and the actual value match
 * (the same text, or both null) and 0 when they do not.
 */
package unnamed;

public abstract class BaseMatcher {
	protected final MatcherSpec spec;

	public BaseMatcher(MatcherSpec spec) {
		this.spec = spec;
	}

	public int compare(ComparisonContext match) {
		String v1 = match.expected.value;
		String v2 = match.actual.value;
		return (v1 == null ? v2 == null : v1.equals(v2)) ? 1 : 0;
	}
}
