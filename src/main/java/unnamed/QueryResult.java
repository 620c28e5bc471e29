/*
 * First row of a query result, read by column label (case-insensitive). A row of a single column
 * answers under any label, as databases label an expression column differently.
 */
package unnamed;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class QueryResult {
	private final Map values = new HashMap();

	final void put(String label, Object value) {
		values.put(label.toUpperCase(), value);
	}

	/** @return the column as a long; a missing column or a null value is an SQLException */
	public final long getLong(String label) throws SQLException {
		Object value = values.size() == 1 ? values.values().iterator().next() : values.get(label.toUpperCase());
		if (!(value instanceof Number)) {
			throw new SQLException("Coluna " + label + " sem valor numérico");
		}
		return ((Number) value).longValue();
	}
}
