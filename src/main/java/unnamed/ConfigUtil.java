/*
 * Turns option lists into properties files and parses their query-string style values back into a
 * ConfigSource. writeResourceManagerProperties reads the names in resource.manager.use and writes
 * one line per name to ResourceManager.properties under root. For each name it also calls
 * writeResourceFile to produce a <name>.properties file. Per-resource keys of the form
 * resource.<name>.<key> take precedence over the global resource.<key> fallbacks. parseQuery
 * splits text of the same key=value&key=value shape.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility methods for writing resource configuration files and parsing key/value query strings.
 */
public final class ConfigUtil {

	private static String PAIR_SEPARATOR = "&";
	private static String KEY_VALUE_SEPARATOR = "=";

	private ConfigUtil() {
	}

	private static void exportResourceManager(String root, ClassLoaderOptions options) throws IOException {
		writeResourceManagerProperties(root, options);
	}

	private static void exportResourceManagerToCurrentDir(ClassLoaderOptions options) throws IOException {
		writeResourceManagerProperties(".", options);
	}

	private static void writeResourceManagerProperties(String root, ClassLoaderOptions options) throws IOException {
		Vector rm;
		// With a missing or empty list, no file is created at all.
		if((rm = options.getList("resource.manager.use")) != null && !rm.isEmpty()) {
			FileWriter writer = new FileWriter(new File(root, "ResourceManager.properties"));

			try {
				PrintWriter out = new PrintWriter(writer, true);

				try {
					out.println("# This file was generated on " + new CalendarDate());
					out.println();
					int i = 0;

					while(i < rm.size()) {
						String dispenser;
						String name = (String)rm.get(i);
						if((dispenser = options.getProperty("resource." + name + ".dispenser")) == null) {
							dispenser = options.getProperty("resource.dispenser");
						}

						String maxWaiters;
						if((maxWaiters = options.getProperty("resource." + name + ".maxWaiters")) == null) {
							maxWaiters = options.getProperty("resource.maxWaiters");
						}

						// For resource db with dispenser pool and maxWaiters 5, this writes
						// db=type=pool&maxWaiters=5.
						out.print(name + "=type=" + dispenser);
						if(maxWaiters != null) {
							out.print("&maxWaiters=" + maxWaiters);
						}

						out.println();
						writeResourceFile(root, name, options);
						++i;
					}
				} finally {
					// The PrintWriter closes first, and the FileWriter close in the outer finally
					// still runs if anything before it throws.
					out.close();
				}
			} finally {
				writer.close();
			}

		}
	}

	private static void writeResourceFile(String root, String name, ClassLoaderOptions options) throws IOException {
		FileWriter writer = new FileWriter(new File(root, name + ".properties"));

		try {
			PrintWriter out = new PrintWriter(writer, true);

			try {
				out.println("# This file was generated on " + new CalendarDate());
				out.println();
				String type = options.getProperty("resource." + name + ".type");
				int size;
				// A value of -1 means the per-resource setting is absent, so the global setting,
				// or 0, is used instead. Here size holds the version and i holds the priority;
				// both are later reused as the entry count and the loop index.
				if((size = options.getInt("resource." + name + ".version", -1)) == -1) {
					size = options.getInt("resource.version", 0);
				}

				int i;
				if((i = options.getInt("resource." + name + ".priority", -1)) == -1) {
					i = options.getInt("resource.priority", 0);
				}

				LineBuffer buffer = new LineBuffer();
				buffer.append("type=").append(type).append("&");
				buffer.append("version=").append(size).append("&");
				buffer.append("priority=").append(i).append("&");
				Vector propertyArray = options.getList("resource." + name + ".properties", new Vector());

				for(i = 0; i < propertyArray.size(); ++i) {
					String key = (String)propertyArray.get(i);
					String value;
					if((value = options.getProperty("resource." + name + "." + key)) != null) {
						if(i > 0) {
							buffer.append("&");
						}

						buffer.append(key).append("=").append(value);
					}
				}

				size = options.getInt("resource." + name + ".size", 1);
				String id = options.getProperty("resource." + name + ".id");
				i = 0;

				// Writes size lines, 1 by default. Each line is keyed by the id followed by its
				// index, formatted to a width derived from size, and all lines share the same
				// value.
				while(i < size) {
					out.print(id);
					out.print(IndexFormatter.format(i, IndexFormatter.width(size)));
					out.print("=");
					out.println(buffer);
					++i;
				}
			} finally {
				out.close();
			}
		} finally {
			writer.close();
		}

	}

	public static ConfigSource parseQuery(String context, String query) {
		ConfigSource source = new ConfigSource(context);
		StringTokenizer st = new StringTokenizer(query, PAIR_SEPARATOR);

		while(st.hasMoreTokens()) {
			String pair = st.nextToken();
			// StringTokenizer drops empty segments, and the split happens at the first '=' only,
			// so a=b=c maps a to b=c.
			int pos = pair.indexOf(KEY_VALUE_SEPARATOR);
			if(pos != -1) {
				String key = pair.substring(0, pos);
				String value = pair.substring(pos + 1);
				// Pairs with an empty key or value are dropped, as are segments without '=':
				// type=pool&size=&x yields only type.
				if(!key.equals("") && !value.equals("")) {
					source.put(key, value);
				}
			}
		}

		return source;
	}
}
