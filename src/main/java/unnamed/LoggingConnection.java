/*
 * A JDBC connection whose prepared statements log each execution (with its expanded SQL and time)
 * to a Logger. Executions taking longer than slowQueryThreshold milliseconds are logged as slow;
 * 0 or less turns that off. executed is set once an update or execute has run on it.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LoggingConnection {
  public Connection connection;
  public Logger logger;
  public long slowQueryThreshold;
  public boolean executed = false;

  public LoggingConnection(Connection connection, Logger logger, long slowQueryThreshold) {
    this.connection = connection;
    this.logger = logger;
    this.slowQueryThreshold = slowQueryThreshold;
  }

  public final Logger getLogger() {
    return logger;
  }

  public final LoggingPreparedStatement prepareStatement(String sql) throws SQLException {
    return new LoggingPreparedStatement(this, connection.prepareStatement(sql), sql);
  }
}
