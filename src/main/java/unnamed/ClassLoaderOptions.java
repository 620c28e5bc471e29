/*
 * Named set of settings over a Properties table, with typed reads and defaults.
 */
package unnamed;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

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

	public final String getProperty(String property, String defaultValue) {
		return getPropertyOrDefault(property, defaultValue);
	}

	public final boolean hasProperty(String property) {
		return lookupProperty(property) != null;
	}

	/** @return TRUE for "true" in any case, FALSE for another value, null when absent */
	public final Boolean getBoolean(String property) {
		String value = resolveProperty(property, null, false);
		return value == null ? null : Boolean.valueOf(value.trim());
	}

	/** @return the comma-separated items of the value, trimmed, or null when absent */
	public final Vector getList(String property) {
		String value = resolveProperty(property, null, false);
		if (value == null) {
			return null;
		}
		Vector list = new Vector();
		StringTokenizer st = new StringTokenizer(value, ",");
		while (st.hasMoreTokens()) {
			String item = st.nextToken().trim();
			if (item.length() > 0) {
				list.add(item);
			}
		}
		return list;
	}

	public final Vector getList(String property, Vector defaultValue) {
		Vector list = getList(property);
		return list == null ? defaultValue : list;
	}
}
