/*
 * Settings handed to a resource when it is configured: a named table of values, which may be
 * text or objects such as a logger.
 */
package unnamed;

import java.util.Properties;

public class ConfigSource extends ClassLoaderOptions {

	public ConfigSource() {
		this(null);
	}

	public ConfigSource(String context) {
		super(context, new Properties());
	}

	public final Object put(String key, Object value) {
		return this.setProperty(key, value);
	}
}
