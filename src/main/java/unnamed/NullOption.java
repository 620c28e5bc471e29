/*
 * Fixed option with no state: getValue returns null and isEnabled returns false.
 */
package unnamed;

/**
 * Option without a value that is never enabled.
 */
public final class NullOption extends OptionBase {
	@Override
	public final String getValue() throws Exception {
		return null;
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}
}
