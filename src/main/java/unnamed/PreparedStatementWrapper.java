/*
 * Base of LoggingPreparedStatement: every method of the JDBC PreparedStatement (with those of
 * Statement and Wrapper) that LoggingPreparedStatement does not override is forwarded to the
 * wrapped statement. It also keeps the owning LoggingConnection, whether the statement is logged,
 * and the query timeout last set on it.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.Statement;

public abstract class PreparedStatementWrapper implements PreparedStatement {
  public LoggingConnection context;
  public Statement wrapped;
  public boolean logEnabled;
  /** Seconds; 0 means no limit. */
  public int queryTimeout = 0;

  public PreparedStatementWrapper(LoggingConnection context, PreparedStatement statement, boolean logEnabled) {
    this.context = context;
    this.wrapped = statement;
    this.logEnabled = logEnabled;
  }

  @Override
  public long executeLargeUpdate() throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate();
  }

  @Override
  public void setObject(int p, Object x, SQLType y) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y);
  }

  @Override
  public void setObject(int p, Object x, SQLType y, int z) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y, z);
  }

  @Override
  public void addBatch(String sql) throws SQLException {
    ((PreparedStatement) wrapped).addBatch(sql);
  }

  @Override
  public void cancel() throws SQLException {
    ((PreparedStatement) wrapped).cancel();
  }

  @Override
  public void clearBatch() throws SQLException {
    ((PreparedStatement) wrapped).clearBatch();
  }

  @Override
  public void clearWarnings() throws SQLException {
    ((PreparedStatement) wrapped).clearWarnings();
  }

  @Override
  public void close() throws SQLException {
    ((PreparedStatement) wrapped).close();
  }

  @Override
  public void closeOnCompletion() throws SQLException {
    ((PreparedStatement) wrapped).closeOnCompletion();
  }

  @Override
  public String enquoteIdentifier(String p, boolean x) throws SQLException {
    return ((PreparedStatement) wrapped).enquoteIdentifier(p, x);
  }

  @Override
  public String enquoteLiteral(String p) throws SQLException {
    return ((PreparedStatement) wrapped).enquoteLiteral(p);
  }

  @Override
  public String enquoteNCharLiteral(String p) throws SQLException {
    return ((PreparedStatement) wrapped).enquoteNCharLiteral(p);
  }

  @Override
  public boolean execute(String sql) throws SQLException {
    return ((PreparedStatement) wrapped).execute(sql);
  }

  @Override
  public boolean execute(String sql, int p) throws SQLException {
    return ((PreparedStatement) wrapped).execute(sql, p);
  }

  @Override
  public boolean execute(String sql, int[] p) throws SQLException {
    return ((PreparedStatement) wrapped).execute(sql, p);
  }

  @Override
  public boolean execute(String sql, String[] p) throws SQLException {
    return ((PreparedStatement) wrapped).execute(sql, p);
  }

  @Override
  public long[] executeLargeBatch() throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeBatch();
  }

  @Override
  public long executeLargeUpdate(String sql) throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate(sql);
  }

  @Override
  public long executeLargeUpdate(String sql, String[] p) throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate(sql, p);
  }

  @Override
  public long executeLargeUpdate(String sql, int[] p) throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate(sql, p);
  }

  @Override
  public long executeLargeUpdate(String sql, int p) throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate(sql, p);
  }

  @Override
  public ResultSet executeQuery(String sql) throws SQLException {
    return ((PreparedStatement) wrapped).executeQuery(sql);
  }

  @Override
  public int executeUpdate(String sql) throws SQLException {
    return ((PreparedStatement) wrapped).executeUpdate(sql);
  }

  @Override
  public int executeUpdate(String sql, int p) throws SQLException {
    return ((PreparedStatement) wrapped).executeUpdate(sql, p);
  }

  @Override
  public int executeUpdate(String sql, int[] p) throws SQLException {
    return ((PreparedStatement) wrapped).executeUpdate(sql, p);
  }

  @Override
  public int executeUpdate(String sql, String[] p) throws SQLException {
    return ((PreparedStatement) wrapped).executeUpdate(sql, p);
  }

  @Override
  public Connection getConnection() throws SQLException {
    return ((PreparedStatement) wrapped).getConnection();
  }

  @Override
  public int getFetchDirection() throws SQLException {
    return ((PreparedStatement) wrapped).getFetchDirection();
  }

  @Override
  public int getFetchSize() throws SQLException {
    return ((PreparedStatement) wrapped).getFetchSize();
  }

  @Override
  public ResultSet getGeneratedKeys() throws SQLException {
    return ((PreparedStatement) wrapped).getGeneratedKeys();
  }

  @Override
  public long getLargeMaxRows() throws SQLException {
    return ((PreparedStatement) wrapped).getLargeMaxRows();
  }

  @Override
  public long getLargeUpdateCount() throws SQLException {
    return ((PreparedStatement) wrapped).getLargeUpdateCount();
  }

  @Override
  public int getMaxFieldSize() throws SQLException {
    return ((PreparedStatement) wrapped).getMaxFieldSize();
  }

  @Override
  public int getMaxRows() throws SQLException {
    return ((PreparedStatement) wrapped).getMaxRows();
  }

  @Override
  public boolean getMoreResults() throws SQLException {
    return ((PreparedStatement) wrapped).getMoreResults();
  }

  @Override
  public boolean getMoreResults(int p) throws SQLException {
    return ((PreparedStatement) wrapped).getMoreResults(p);
  }

  @Override
  public int getQueryTimeout() throws SQLException {
    return ((PreparedStatement) wrapped).getQueryTimeout();
  }

  @Override
  public ResultSet getResultSet() throws SQLException {
    return ((PreparedStatement) wrapped).getResultSet();
  }

  @Override
  public int getResultSetConcurrency() throws SQLException {
    return ((PreparedStatement) wrapped).getResultSetConcurrency();
  }

  @Override
  public int getResultSetHoldability() throws SQLException {
    return ((PreparedStatement) wrapped).getResultSetHoldability();
  }

  @Override
  public int getResultSetType() throws SQLException {
    return ((PreparedStatement) wrapped).getResultSetType();
  }

  @Override
  public int getUpdateCount() throws SQLException {
    return ((PreparedStatement) wrapped).getUpdateCount();
  }

  @Override
  public SQLWarning getWarnings() throws SQLException {
    return ((PreparedStatement) wrapped).getWarnings();
  }

  @Override
  public boolean isCloseOnCompletion() throws SQLException {
    return ((PreparedStatement) wrapped).isCloseOnCompletion();
  }

  @Override
  public boolean isSimpleIdentifier(String p) throws SQLException {
    return ((PreparedStatement) wrapped).isSimpleIdentifier(p);
  }

  @Override
  public void setCursorName(String p) throws SQLException {
    ((PreparedStatement) wrapped).setCursorName(p);
  }

  @Override
  public void setEscapeProcessing(boolean p) throws SQLException {
    ((PreparedStatement) wrapped).setEscapeProcessing(p);
  }

  @Override
  public void setFetchDirection(int p) throws SQLException {
    ((PreparedStatement) wrapped).setFetchDirection(p);
  }

  @Override
  public void setFetchSize(int p) throws SQLException {
    ((PreparedStatement) wrapped).setFetchSize(p);
  }

  @Override
  public void setLargeMaxRows(long p) throws SQLException {
    ((PreparedStatement) wrapped).setLargeMaxRows(p);
  }

  @Override
  public void setMaxFieldSize(int p) throws SQLException {
    ((PreparedStatement) wrapped).setMaxFieldSize(p);
  }

  @Override
  public void setMaxRows(int p) throws SQLException {
    ((PreparedStatement) wrapped).setMaxRows(p);
  }

  @Override
  public void setQueryTimeout(int p) throws SQLException {
    queryTimeout = p;
    ((PreparedStatement) wrapped).setQueryTimeout(p);
  }

}
