/*
 * Looks resources up as files below a directory.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DirectoryLocator implements ResourceLocators.Locator {

	private final File directory;

	public DirectoryLocator(String directory) {
		this.directory = new File(directory);
	}

	public final URL locate(String name) {
		// The name is resolved relative to the directory given at construction.
		File file = new File(directory, name);
		// A missing name, or one that is a directory, gives null rather than an exception.
		if (!file.isFile()) {
			return null;
		}
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException ex) {
			// A file that cannot be turned into a URL is also reported as not found.
			return null;
		}
	}
}
