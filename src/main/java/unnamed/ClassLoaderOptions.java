/*
 * Named set of settings over a Properties table, with typed reads and defaults.
 */
package unnamed;

import java.util.Properties;

public class ClassLoaderOptions {
	protected Properties properties;
	private final String name;

	public ClassLoaderOptions(String name, Properties properties) {
		this.name = name;
		this.properties = properties;
	}

	/** @return the stored value, or null */
	public Object lookupProperty(String property) {
		return properties == null ? null : properties.get(property);
	}

	public Object setProperty(String property, Object value) {
		return properties.put(property, value);
	}

	public Object removeProperty(String property) {
		return properties.remove(property);
	}

	/** @return the value as text, or defaultValue when absent (an error when required) */
	public final String resolveProperty(String property, String defaultValue, boolean required) {
		Object value = lookupProperty(property);
		if (value == null) {
			if (required) {
				throw new IllegalArgumentException("Propriedade " + property + " não definida em " + name);
			}
			return defaultValue;
		}
		return value.toString();
	}

	public String getPropertyOrDefault(String property, String defaultValue) {
		return resolveProperty(property, defaultValue, false);
	}

	public final String getProperty(String property) {
		return resolveProperty(property, null, false);
	}

	public final String getString(String property) {
		return resolveProperty(property, null, false);
	}

	public final String getOption(String property) {
		return resolveProperty(property, null, false);
	}

	public final int getInt(String property, int defaultValue) {
		String value = resolveProperty(property, null, false);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public final boolean getBoolean(String property, boolean defaultValue) {
		String value = resolveProperty(property, null, false);
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}
}
