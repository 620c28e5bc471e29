/*
 * Database connection handed to generators and queries: holds the open JDBC connection.
 */
package unnamed;

import java.sql.Connection;

public class Connection2 {
	private final Connection connection;

	public Connection2(Connection connection) {
		this.connection = connection;
	}

	public final Connection getConnection() {
		return connection;
	}
}
