/*
 * Process-wide list of places where resources are looked up by name (the classpath, a directory),
 * asked in the order they were registered.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResourceLocators {

	/** One place to look a resource up; null when it is not there. */
	public interface Locator {
		URL locate(String name);
	}

	private static final List locators = new ArrayList();

	private ResourceLocators() {
	}

	public static final synchronized void register(Locator locator) {
		locators.add(locator);
	}

	/** The first registered locator's URL for name, or null when none has it. */
	public static final synchronized URL find(String name) {
		for (Iterator it = locators.iterator(); it.hasNext();) {
			URL url = ((Locator) it.next()).locate(name);
			if (url != null) {
				return url;
			}
		}
		return null;
	}
}
