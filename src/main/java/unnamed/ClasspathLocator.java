/*
 * Looks resources up on the classpath.
 */
package unnamed;

import java.net.URL;

public class ClasspathLocator implements ResourceLocators.Locator {

	public final URL locate(String name) {
		return ClasspathLocator.class.getClassLoader().getResource(name);
	}
}
