/*
 * Base for PreparedStatement decorators: every method of the JDBC PreparedStatement (with those of
 * Statement and Wrapper) is forwarded to the wrapped statement, so a subclass overrides only what
 * it adds. It also keeps the owning LoggingConnection, whether the statement is logged, and the
 * query timeout last set on it.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class PreparedStatementWrapper implements PreparedStatement {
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
  public void addBatch() throws SQLException {
    ((PreparedStatement) wrapped).addBatch();
  }

  @Override
  public void clearParameters() throws SQLException {
    ((PreparedStatement) wrapped).clearParameters();
  }

  @Override
  public boolean execute() throws SQLException {
    return ((PreparedStatement) wrapped).execute();
  }

  @Override
  public long executeLargeUpdate() throws SQLException {
    return ((PreparedStatement) wrapped).executeLargeUpdate();
  }

  @Override
  public ResultSet executeQuery() throws SQLException {
    return ((PreparedStatement) wrapped).executeQuery();
  }

  @Override
  public int executeUpdate() throws SQLException {
    return ((PreparedStatement) wrapped).executeUpdate();
  }

  @Override
  public ResultSetMetaData getMetaData() throws SQLException {
    return ((PreparedStatement) wrapped).getMetaData();
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    return ((PreparedStatement) wrapped).getParameterMetaData();
  }

  @Override
  public void setArray(int p, Array x) throws SQLException {
    ((PreparedStatement) wrapped).setArray(p, x);
  }

  @Override
  public void setAsciiStream(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x);
  }

  @Override
  public void setAsciiStream(int p, InputStream x, int y) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x, y);
  }

  @Override
  public void setAsciiStream(int p, InputStream x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x, y);
  }

  @Override
  public void setBigDecimal(int p, BigDecimal x) throws SQLException {
    ((PreparedStatement) wrapped).setBigDecimal(p, x);
  }

  @Override
  public void setBinaryStream(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x);
  }

  @Override
  public void setBinaryStream(int p, InputStream x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x, y);
  }

  @Override
  public void setBinaryStream(int p, InputStream x, int y) throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x, y);
  }

  @Override
  public void setBlob(int p, Blob x) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, x);
  }

  @Override
  public void setBlob(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, x);
  }

  @Override
  public void setBlob(int p, InputStream x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, x, y);
  }

  @Override
  public void setBoolean(int p, boolean x) throws SQLException {
    ((PreparedStatement) wrapped).setBoolean(p, x);
  }

  @Override
  public void setByte(int p, byte x) throws SQLException {
    ((PreparedStatement) wrapped).setByte(p, x);
  }

  @Override
  public void setBytes(int p, byte[] x) throws SQLException {
    ((PreparedStatement) wrapped).setBytes(p, x);
  }

  @Override
  public void setCharacterStream(int p, Reader x) throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, x);
  }

  @Override
  public void setCharacterStream(int p, Reader x, int y) throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, x, y);
  }

  @Override
  public void setCharacterStream(int p, Reader x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, x, y);
  }

  @Override
  public void setClob(int p, Clob x) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, x);
  }

  @Override
  public void setClob(int p, Reader x) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, x);
  }

  @Override
  public void setClob(int p, Reader x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, x, y);
  }

  @Override
  public void setDate(int p, Date x) throws SQLException {
    ((PreparedStatement) wrapped).setDate(p, x);
  }

  @Override
  public void setDate(int p, Date x, Calendar y) throws SQLException {
    ((PreparedStatement) wrapped).setDate(p, x, y);
  }

  @Override
  public void setDouble(int p, double x) throws SQLException {
    ((PreparedStatement) wrapped).setDouble(p, x);
  }

  @Override
  public void setFloat(int p, float x) throws SQLException {
    ((PreparedStatement) wrapped).setFloat(p, x);
  }

  @Override
  public void setInt(int p, int x) throws SQLException {
    ((PreparedStatement) wrapped).setInt(p, x);
  }

  @Override
  public void setLong(int p, long x) throws SQLException {
    ((PreparedStatement) wrapped).setLong(p, x);
  }

  @Override
  public void setNCharacterStream(int p, Reader x) throws SQLException {
    ((PreparedStatement) wrapped).setNCharacterStream(p, x);
  }

  @Override
  public void setNCharacterStream(int p, Reader x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setNCharacterStream(p, x, y);
  }

  @Override
  public void setNClob(int p, Reader x) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, x);
  }

  @Override
  public void setNClob(int p, NClob x) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, x);
  }

  @Override
  public void setNClob(int p, Reader x, long y) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, x, y);
  }

  @Override
  public void setNString(int p, String x) throws SQLException {
    ((PreparedStatement) wrapped).setNString(p, x);
  }

  @Override
  public void setNull(int p, int x) throws SQLException {
    ((PreparedStatement) wrapped).setNull(p, x);
  }

  @Override
  public void setNull(int p, int x, String y) throws SQLException {
    ((PreparedStatement) wrapped).setNull(p, x, y);
  }

  @Override
  public void setObject(int p, Object x) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x);
  }

  @Override
  public void setObject(int p, Object x, SQLType y) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y);
  }

  @Override
  public void setObject(int p, Object x, int y) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y);
  }

  @Override
  public void setObject(int p, Object x, SQLType y, int z) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y, z);
  }

  @Override
  public void setObject(int p, Object x, int y, int z) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, x, y, z);
  }

  @Override
  public void setRef(int p, Ref x) throws SQLException {
    ((PreparedStatement) wrapped).setRef(p, x);
  }

  @Override
  public void setRowId(int p, RowId x) throws SQLException {
    ((PreparedStatement) wrapped).setRowId(p, x);
  }

  @Override
  public void setSQLXML(int p, SQLXML x) throws SQLException {
    ((PreparedStatement) wrapped).setSQLXML(p, x);
  }

  @Override
  public void setShort(int p, short x) throws SQLException {
    ((PreparedStatement) wrapped).setShort(p, x);
  }

  @Override
  public void setString(int p, String x) throws SQLException {
    ((PreparedStatement) wrapped).setString(p, x);
  }

  @Override
  public void setTime(int p, Time x) throws SQLException {
    ((PreparedStatement) wrapped).setTime(p, x);
  }

  @Override
  public void setTime(int p, Time x, Calendar y) throws SQLException {
    ((PreparedStatement) wrapped).setTime(p, x, y);
  }

  @Override
  public void setTimestamp(int p, Timestamp x) throws SQLException {
    ((PreparedStatement) wrapped).setTimestamp(p, x);
  }

  @Override
  public void setTimestamp(int p, Timestamp x, Calendar y) throws SQLException {
    ((PreparedStatement) wrapped).setTimestamp(p, x, y);
  }

  @Override
  public void setURL(int p, URL x) throws SQLException {
    ((PreparedStatement) wrapped).setURL(p, x);
  }

  @Override
  public void setUnicodeStream(int p, InputStream x, int y) throws SQLException {
    ((PreparedStatement) wrapped).setUnicodeStream(p, x, y);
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
  public int[] executeBatch() throws SQLException {
    return ((PreparedStatement) wrapped).executeBatch();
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
  public boolean isClosed() throws SQLException {
    return ((PreparedStatement) wrapped).isClosed();
  }

  @Override
  public boolean isPoolable() throws SQLException {
    return ((PreparedStatement) wrapped).isPoolable();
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
  public void setPoolable(boolean p) throws SQLException {
    ((PreparedStatement) wrapped).setPoolable(p);
  }

  @Override
  public void setQueryTimeout(int p) throws SQLException {
    queryTimeout = p;
    ((PreparedStatement) wrapped).setQueryTimeout(p);
  }

  @Override
  public boolean isWrapperFor(Class p) throws SQLException {
    return ((PreparedStatement) wrapped).isWrapperFor(p);
  }

  @Override
  public Object unwrap(Class p) throws SQLException {
    return ((PreparedStatement) wrapped).unwrap(p);
  }
}
