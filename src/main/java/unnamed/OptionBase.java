/*
 * Option that may be enabled and may carry a value.
 */
package unnamed;

public abstract class OptionBase {

	public abstract String getValue() throws Exception;

	public abstract boolean isEnabled();
}
