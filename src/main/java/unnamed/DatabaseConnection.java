/*
 * Database connection handed to generators and queries: holds the open JDBC connection.
 */
package unnamed;

import java.sql.Connection;

public class DatabaseConnection {
	private final Connection connection;

	public DatabaseConnection(Connection connection) {
		this.connection = connection;
	}

	public final Connection getConnection() {
		return connection;
	}
}
