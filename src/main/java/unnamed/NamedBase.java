/*
 * Base of named components. A transient component lives only for its owner's run.
 */
package unnamed;

public abstract class NamedBase {
	private final String name;
	private final boolean transientComponent;

	public NamedBase(String name) {
		this(name, false);
	}

	public NamedBase(String name, boolean transientComponent) {
		this.name = name;
		this.transientComponent = transientComponent;
	}

	public String getName() {
		return name;
	}
}
