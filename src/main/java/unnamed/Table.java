/*
 * Table binding read from its Java source: the class name is the file name, and each column is
 * a line of the form
 *     public static final String NAME = "NAME"; // <type code> [key]
 * (type codes in Column).
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Table {
	private static final Pattern COLUMN = Pattern.compile("^\\s*public\\s+static\\s+final\\s+String\\s+(\\w+)\\s*=\\s*\"[^\"]*\"\\s*;\\s*//\\s*(\\S)(\\s+key)?.*$");

	public final String name;
	public final List columns = new ArrayList();

	public Table(String name) {
		this.name = name;
	}

	/** @return the binding in the file, named after the file without ".java" */
	public static final Table read(File file) throws IOException {
		Table table = new Table(file.getName().replaceFirst("\\.java$", ""));
		BufferedReader in = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				Matcher m = COLUMN.matcher(line);
				if (m.matches()) {
					table.columns.add(new Column(m.group(1), m.group(2).charAt(0), m.group(3) != null));
				}
			}
		} finally {
			in.close();
		}
		return table;
	}

	/** @return the key column, or null when none is marked */
	public final Column getKey() {
		for (int i = 0; i < columns.size(); i++) {
			if (((Column) columns.get(i)).key) {
				return (Column) columns.get(i);
			}
		}
		return null;
	}
}
