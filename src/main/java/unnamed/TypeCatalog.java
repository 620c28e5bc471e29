/*
 * Catalog of column SQL types per schema: the type map holds, under each schema name, a table from
 * column name to the name of its java.sql.Types constant (such as "Types.INTEGER").
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;

public final class TypeCatalog {

	private TypeCatalog() {
	}

	/** @return the SQL type of the column in the schema, or null when either is unknown */
	public static final String getSqlType(Hashtable typeMap, String schemaName, String name) {
		Map columns = typeMap == null || schemaName == null ? null : (Map) typeMap.get(schemaName);
		return columns == null || name == null ? null : (String) columns.get(name);
	}
}
