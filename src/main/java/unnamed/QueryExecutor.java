/*
 * Runs a query on a connection and returns its first row; the statement is closed afterwards.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class QueryExecutor {

	/** @return the first row of the query; a query without rows is an SQLException */
	public final QueryResult execute(DatabaseConnection connection, String sql) throws SQLException {
		Statement statement = connection.getConnection().createStatement();
		try {
			ResultSet rs = statement.executeQuery(sql);
			if (!rs.next()) {
				throw new SQLException("A consulta não devolveu linhas: " + sql);
			}
			QueryResult result = new QueryResult();
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				result.put(meta.getColumnLabel(i), rs.getObject(i));
			}
			return result;
		} finally {
			statement.close();
		}
	}
}
