/*
 * Fixed value a task returns instead of failing.
 */
package unnamed;

public final class DefaultValue {
	private final String value;

	public DefaultValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
