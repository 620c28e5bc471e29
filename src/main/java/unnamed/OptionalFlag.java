/*
 * A flag that may be unset (empty); an appender writes it only when it is set.
 */
package unnamed;

public final class OptionalFlag {
	private final Boolean flag;

	public OptionalFlag(Boolean flag) {
		this.flag = flag;
	}

	public final boolean isEmpty() {
		return flag == null;
	}

	public final boolean getFlag() {
		return flag.booleanValue();
	}
}
