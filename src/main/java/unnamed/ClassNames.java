/*
 * Class name helpers.
 */
package unnamed;

public final class ClassNames {

	private ClassNames() {
	}

	/** The class name without its package: unnamed.Billing gives Billing. */
	public static final String shortName(Class type) {
		String name = type.getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
