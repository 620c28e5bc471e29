/*
 * Wraps a PreparedStatement so that each execution is timed and logged with a readable copy of its
 * SQL, in which every '?' is replaced by the logged text of its bound value. The constructor
 * counts the placeholders and sizes parameterValues to match. Recording setters forward to the
 * wrapped statement, store a rendered literal at index p - 1 and clear cachedSql, and
 * getExpandedSql rebuilds and caches the text on demand. The four execute methods share one
 * pattern: start a stopwatch, delegate, then in finally log the result as failed, slow or normal
 * against the connection's slowQueryThreshold. Many setters, such as the Calendar and LOB
 * variants, only forward and record nothing.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * PreparedStatement wrapper that logs statements with their parameter
 * values and execution time.
 */
public class LoggingPreparedStatement extends PreparedStatementWrapper implements PreparedStatement {
  /**
   * Same as the four-argument constructor with logEnabled set to true.
   */
  public LoggingPreparedStatement(LoggingConnection context, PreparedStatement statement, String sql) {
    this(context, statement, sql, true);
  }

  public LoggingPreparedStatement(LoggingConnection context, PreparedStatement statement, String sql, boolean logEnabled) {
    super(context, statement, logEnabled);

    // sql has to be assigned before countParameters runs, because that method reads this field; a
    // null sql makes it throw NullPointerException.
    this.sql = sql;

    parameterCount = countParameters();
    // One slot per placeholder. Setter index p maps to slot p - 1, so p = 1 fills slot 0, and a p
    // of 0 or above the count throws ArrayIndexOutOfBoundsException.
    parameterValues = new String[parameterCount];
  }

  /**
   * Counts parameter placeholders in the statement.
   */
  public final int countParameters() {
    // Counts every '?' character, including any inside string literals or comments. For "a = ? and
    // b = ?" the search finds indexes 4 and 14 and returns 2.
    int startFrom = 0;
    int occurrences = 0;
    int matchIndex = sql.indexOf("?");

    while (matchIndex != -1) {
      ++occurrences;
      startFrom = matchIndex + 1;
      matchIndex = sql.indexOf("?", startFrom);
    }

    return occurrences;
  }

  /**
   * Returns statement with parameters replaced by parameter values. For
   * logging purpose.
   */
  public final String getExpandedSql() {
    // Each recording setter and clearParameters set cachedSql to null, so a cached string is
    // returned only while no recorded value has changed.
    if (cachedSql != null) {
      return cachedSql;
    }

    // The constructor already sets both fields, so this branch is reached only if these public
    // fields are reset to their initial values.
    if (parameterCount == -1 || parameterValues == null) {
      parameterCount = countParameters();
      parameterValues = new String[parameterCount];
    }

    int param = 0;
    int start = 0;
    int endQuest = sql.indexOf("?");
    var buff = new StringBuffer("");

    // Walks the same '?' positions as countParameters, appending the text before each one and then
    // its recorded value; an unset slot appends the text null. Example: "select * from t where id
    // = ? and n = ?" after setInt(1, 7) and setString(2, "x") becomes "select * from t where id =
    // 7 and n = 'x';".
    while (endQuest != -1) {
      buff.append(sql.substring(start, endQuest));
      buff.append(parameterValues[param]);
      start = endQuest + 1;
      endQuest = sql.indexOf("?", start);
      param++;
    }

    // Copies the text after the last '?'; this is skipped when the statement ends with a
    // placeholder.
    if (start < sql.length()) {
      buff.append(sql.substring(start));
    }

    // A ';' is always appended, even when the SQL already ends with one.
    buff.append(";");
    cachedSql = buff.toString();

    return cachedSql;
  }

  /**
   * Executes the query and logs it with its execution time.
   */
  @Override
  public ResultSet executeQuery() throws SQLException {
    var s = new ElapsedTimer();
    s.start();

    ResultSet rs = null;
    Exception ex = null;
    Logger log = context.getLogger();

    log.log("query");

    // Only SQLException is captured and rethrown; any other throwable leaves ex null, so finally
    // logs it as an ordinary or slow query.
    try {
      rs = ((PreparedStatement) wrapped).executeQuery();
      return rs;
    } catch (SQLException e) {
      ex = e;
      throw e;
    } finally {
      // A threshold of zero or less turns slow detection off. elapsed() is read again for each log
      // call, so the logged time can be slightly later than the time compared here.
      boolean slowQuery = (context.slowQueryThreshold > 0
          && s.elapsed() > context.slowQueryThreshold);

      if (slowQuery) {
        log.log("too long");
      }

      // A failure takes precedence over slowness, and the driver's message is appended after " ->
      // ".
      if (ex != null) {
        log.logFailedQuery(s.elapsed(), getExpandedSql() + " -> " + ex.getMessage());
      } else if (slowQuery) {
        log.logSlowQuery(s.elapsed(), getExpandedSql());
      } else {
        log.logQuery(s.elapsed(), getExpandedSql());
      }
    }
  }

  /**
   * Log query itself and query execution statistics
   */
  @Override
  public int executeUpdate() throws SQLException {
    var s = new ElapsedTimer();
    s.start();
    // Apply the query timeout when enabled
    if (logEnabled) {
      // Of the four execute methods, only executeUpdate applies queryTimeout; the others leave the
      // wrapped statement's timeout unchanged.
      wrapped.setQueryTimeout(queryTimeout);
    }

    int retval = 0;
    Exception ex = null;
    Logger log = context.getLogger();

    log.log("update");

    try {
      retval = ((PreparedStatement) wrapped).executeUpdate();
      return retval;
    } catch (SQLException e) {
      ex = e;
      throw e;
    } finally {
      // Runs in finally, so the connection is marked as executed even when the update failed.
      context.executed = true;
      // When the update throws, retval is still 0, so a failed update logs "0 ROWS".
      log.log(retval + " ROWS");

      boolean slowQuery = (context.slowQueryThreshold > 0
          && s.elapsed() > context.slowQueryThreshold);

      if (ex != null) {
        log.logFailedQuery(s.elapsed(), getExpandedSql() + " -> " + ex.getMessage());
      } else if (slowQuery) {
        log.logSlowQuery(s.elapsed(), getExpandedSql());
      } else {
        log.logQuery(s.elapsed(), getExpandedSql());
      }
    }
  }

  @Override
  public void setNull(int p, int n) throws SQLException {
    ((PreparedStatement) wrapped).setNull(p, n);
    // Logged without quotes, which is the same text an unset slot produces.
    parameterValues[p - 1] = "null";
    cachedSql = null;
  }

  @Override
  public void setBoolean(int p, boolean b) throws SQLException {
    ((PreparedStatement) wrapped).setBoolean(p, b);
    parameterValues[p - 1] = "'" + (b ? "true" : "false") + "'";
    cachedSql = null;
  }

  @Override
  public void setByte(int p, byte b) throws SQLException {
    ((PreparedStatement) wrapped).setByte(p, b);
    // A single byte is logged as quoted hex text.
    parameterValues[p - 1] = "'" + Hex.toHex(b) + "'";
    cachedSql = null;
  }

  @Override
  public void setShort(int p, short v) throws SQLException {
    ((PreparedStatement) wrapped).setShort(p, v);
    // Numeric values are logged unquoted through string concatenation; for example, setShort(2,
    // (short) -5) stores -5 in slot 1.
    parameterValues[p - 1] = "" + v;
    cachedSql = null;
  }

  @Override
  public void setInt(int p, int v) throws SQLException {
    ((PreparedStatement) wrapped).setInt(p, v);
    parameterValues[p - 1] = "" + v;
    cachedSql = null;
  }

  @Override
  public void setLong(int p, long v) throws SQLException {
    ((PreparedStatement) wrapped).setLong(p, v);
    parameterValues[p - 1] = "" + v;
    cachedSql = null;
  }

  @Override
  public void setFloat(int p, float v) throws SQLException {
    ((PreparedStatement) wrapped).setFloat(p, v);
    parameterValues[p - 1] = "" + v;
    cachedSql = null;
  }

  @Override
  public void setDouble(int p, double v) throws SQLException {
    ((PreparedStatement) wrapped).setDouble(p, v);
    parameterValues[p - 1] = "" + v;
    cachedSql = null;
  }

  @Override
  public void setBigDecimal(int p, BigDecimal n) throws SQLException {
    ((PreparedStatement) wrapped).setBigDecimal(p, n);
    parameterValues[p - 1] = String.valueOf(n);
    cachedSql = null;
  }

  @Override
  public void setString(int p, String v) throws SQLException {
    ((PreparedStatement) wrapped).setString(p, v);
    // The value is quoted but not escaped, so O'Brien is logged as 'O'Brien', and a null string is
    // logged as 'null'.
    parameterValues[p - 1] = "'" + v + "'";
    cachedSql = null;
  }

  /**
   * Sets a string parameter whose value is masked in the log.
   */
  public final void setMaskedString(int p, String v) throws SQLException {
    ((PreparedStatement) wrapped).setString(p, v);
    // The database gets the real value, but the log shows only '*' for this slot.
    parameterValues[p - 1] = "'*'";
    cachedSql = null;
  }

  @Override
  public void setBytes(int p, byte[] v) throws SQLException {
    ((PreparedStatement) wrapped).setBytes(p, v);

    // The bytes are logged as one quoted hex string.
    parameterValues[p - 1] = "'" + Hex.toHex(v) + "'";
    cachedSql = null;
  }

  /**
   * Set a date, as per standard JDBC API.
   *
   * @param p parameter index
   * @param d Date object
   */
  @Override
  public void setDate(int p, Date d) throws SQLException {
    ((PreparedStatement) wrapped).setDate(p, d);
    // The formatter is created on the first call and then reused by this statement; a null date is
    // logged as a pair of empty quotes.
    if (dateFormat == null) {
      dateFormat = DateFormats.create("yyyy-MM-dd", true);
    }
    parameterValues[p - 1] =
        "'" + (d != null ? dateFormat.format(d) : "") + "'";
    cachedSql = null;
  }

  /**
   * Set a time, as per standard JDBC API.
   *
   * @param p parameter index
   * @param d Time object
   */
  @Override
  public void setTime(int p, Time d) throws SQLException {
    ((PreparedStatement) wrapped).setTime(p, d);
    // Created and reused the same way as dateFormat, but with a time-only pattern.
    if (timeFormat == null) {
      timeFormat = DateFormats.create("HH:mm:ss", true);
    }
    parameterValues[p - 1] = "'" + (d != null ? timeFormat.format(d) : "") + "'";
    cachedSql = null;
  }

  /**
   * Set a timestamp, as per standard JDBC API.
   *
   * @param p parameter index
   * @param d Timestamp object
   */
  @Override
  public void setTimestamp(int p, Timestamp d) throws SQLException {
    ((PreparedStatement) wrapped).setTimestamp(p, d);
    // Created and reused the same way as dateFormat, with both date and time fields.
    if (timestampFormat == null) {
      timestampFormat = DateFormats.create("yyyy-MM-dd HH:mm:ss", true);
    }
    parameterValues[p - 1] = "'" + (d != null ? timestampFormat.format(d) : "") + "'";
    cachedSql = null;
  }

  @Override
  public void setAsciiStream(int p, InputStream x, int len) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x, len);
    // Only a fixed marker is recorded; the stream is not read for logging.
    parameterValues[p - 1] = "<AsciiStream>";
    cachedSql = null;
  }

  @Override
  public void setUnicodeStream(int p, InputStream x, int len)
      throws SQLException {
    // Always throws: nothing is forwarded to the wrapped statement and no value is recorded.
    throw new SQLException("deprecated");
  }

  @Override
  public void setBinaryStream(int p, InputStream x, int len)
      throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x, len);
  }

  @Override
  public void clearParameters() throws SQLException {
    ((PreparedStatement) wrapped).clearParameters();
    // The array is replaced with empty slots of the same size, so every placeholder expands to
    // null until it is set again.
    parameterValues = new String[parameterCount];
    cachedSql = null;
  }

  @Override
  public void setObject(int p, Object obj, int sql_type, int scale)
      throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, obj, sql_type, scale);

    // The listed java.sql.Types codes get quotes around String.valueOf(obj), and all other codes,
    // numeric types among them, are logged bare. For example, 42 with INTEGER (4) is logged as 42,
    // and with VARCHAR as '42'.
    switch (sql_type) {
      case Types.LONGVARBINARY:
      case Types.VARBINARY:
      case Types.BINARY:
      case Types.LONGVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP:
      case Types.OTHER:
      case Types.CLOB:
        parameterValues[p - 1] = "'" + String.valueOf(obj) + "'";
        break;

      default:
        parameterValues[p - 1] = String.valueOf(obj);

    }
    cachedSql = null;
  }

  @Override
  public void setObject(int p, Object obj, int sql_type)
      throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, obj, sql_type);

    // Same quoting rule as the overload that takes a scale.
    switch (sql_type) {
      case Types.LONGVARBINARY:
      case Types.VARBINARY:
      case Types.BINARY:
      case Types.LONGVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP:
      case Types.OTHER:
      case Types.CLOB:
        parameterValues[p - 1] = "'" + String.valueOf(obj) + "'";
        break;

      default:
        parameterValues[p - 1] = String.valueOf(obj);

    }
    cachedSql = null;
  }

  @Override
  public void setObject(int p, Object obj) throws SQLException {
    ((PreparedStatement) wrapped).setObject(p, obj);
    // With no type given, every value is quoted, numbers included: setObject(1, 42) is logged as
    // '42'.
    parameterValues[p - 1] = "'" + String.valueOf(obj) + "'";
    cachedSql = null;
  }

  @Override
  public boolean execute() throws SQLException {
    var s = new ElapsedTimer();
    s.start();

    boolean retval = false;
    Exception ex = null;
    Logger log = context.getLogger();

    log.log("execute");

    try {
      retval = ((PreparedStatement) wrapped).execute();
      return retval;
    } catch (SQLException e) {
      ex = e;
      throw e;
    } finally {
      context.executed = true;
      // Logs "true" or "false"; a failed execute logs "false", because retval keeps its initial
      // value.
      log.log(String.valueOf(retval));

      boolean slowQuery = (context.slowQueryThreshold > 0
          && s.elapsed() > context.slowQueryThreshold);

      if (ex != null) {
        log.logFailedQuery(s.elapsed(), getExpandedSql() + " -> " + ex.getMessage());
      } else if (slowQuery) {
        log.logSlowQuery(s.elapsed(), getExpandedSql());
      } else {
        log.logQuery(s.elapsed(), getExpandedSql());
      }
    }
  }

  /**
   * Parameters are not copied per batch entry, so executeBatch logs the expanded SQL built from
   * the most recently bound values only.
   */
  @Override
  public void addBatch() throws SQLException {
    ((PreparedStatement) wrapped).addBatch();
  }

  @Override
  public void setCharacterStream(int p, Reader x, int len) throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, x, len);
  }

  @Override
  public void setRef(int p, Ref v) throws SQLException {
    ((PreparedStatement) wrapped).setRef(p, v);
  }

  @Override
  public void setBlob(int p, Blob v) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, v);
  }

  @Override
  public void setClob(int p, Clob v) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, v);
  }

  @Override
  public void setArray(int p, Array v) throws SQLException {
    ((PreparedStatement) wrapped).setArray(p, v);
  }

  @Override
  public ResultSetMetaData getMetaData() throws SQLException {
    return ((PreparedStatement) wrapped).getMetaData();
  }

  @Override
  public void setDate(int p, Date d, Calendar cal) throws SQLException {
    ((PreparedStatement) wrapped).setDate(p, d, cal);
  }

  @Override
  public void setTime(int p, Time d, Calendar cal) throws SQLException {
    ((PreparedStatement) wrapped).setTime(p, d, cal);
  }

  @Override
  public void setTimestamp(int p, Timestamp d, Calendar cal) throws SQLException {
    ((PreparedStatement) wrapped).setTimestamp(p, d, cal);
  }

  @Override
  public void setNull(int p, int n, String s) throws SQLException {
    ((PreparedStatement) wrapped).setNull(p, n, s);
  }

  /**
   * Log query itself and query execution statistics
   */
  @Override
  public int[] executeBatch() throws SQLException {
    var s = new ElapsedTimer();
    s.start();

    int[] retval = null;
    Exception ex = null;
    Logger log = context.getLogger();

    log.log("BATCH");

    try {
      retval = wrapped.executeBatch();
      return retval;
    } catch (SQLException e) {
      ex = e;
      throw e;
    } finally {
      // Only this method calls stop before the threshold test; the other execute methods read
      // elapsed() without stopping.
      s.stop();
      boolean slowQuery = (context.slowQueryThreshold > 0
          && s.elapsed() > context.slowQueryThreshold);
      if (slowQuery) {
        log.log("too long");
      }

      if (ex != null) {
        log.logFailedQuery(s.elapsed(), getExpandedSql() + " -> " + ex.getMessage());
      } else if (slowQuery) {
        log.logSlowQuery(s.elapsed(), getExpandedSql());
      } else {
        log.logQuery(s.elapsed(), getExpandedSql());
      }
    }
  }

  /**
   * Returns number of parameter holders in the statement.
   */
  public final int getParameterCount() {
    // Fixed when the statement is constructed, unless the public field is reassigned.
    return parameterCount;
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    return ((PreparedStatement) wrapped).getParameterMetaData();
  }

  @Override
  public void setURL(int p, URL x) throws SQLException {
    ((PreparedStatement) wrapped).setURL(p, x);
  }

  @Override
  public void setAsciiStream(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x);
  }

  @Override
  public void setAsciiStream(int p, InputStream x, long l) throws SQLException {
    ((PreparedStatement) wrapped).setAsciiStream(p, x, l);
  }

  @Override
  public void setBinaryStream(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x);
  }

  @Override
  public void setBinaryStream(int p, InputStream x, long l) throws SQLException {
    ((PreparedStatement) wrapped).setBinaryStream(p, x, l);
  }

  @Override
  public void setBlob(int p, InputStream x) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, x);
  }

  @Override
  public void setBlob(int p, InputStream x, long l) throws SQLException {
    ((PreparedStatement) wrapped).setBlob(p, x, l);
  }

  @Override
  public void setCharacterStream(int p, Reader reader) throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, reader);
  }

  @Override
  public void setCharacterStream(int p, Reader reader, long l)
      throws SQLException {
    ((PreparedStatement) wrapped).setCharacterStream(p, reader, l);
  }

  @Override
  public void setClob(int p, Reader reader) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, reader);
  }

  @Override
  public void setClob(int p, Reader reader, long l) throws SQLException {
    ((PreparedStatement) wrapped).setClob(p, reader, l);
  }

  @Override
  public void setNCharacterStream(int p, Reader reader) throws SQLException {
    ((PreparedStatement) wrapped).setNCharacterStream(p, reader);
  }

  @Override
  public void setNCharacterStream(int p, Reader reader, long l)
      throws SQLException {
    ((PreparedStatement) wrapped).setNCharacterStream(p, reader, l);
  }

  @Override
  public void setNClob(int p, NClob clob) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, clob);
  }

  @Override
  public void setNClob(int p, Reader reader) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, reader);
  }

  @Override
  public void setNClob(int p, Reader reader, long l) throws SQLException {
    ((PreparedStatement) wrapped).setNClob(p, reader, l);
  }

  @Override
  public void setNString(int p, String s) throws SQLException {
    ((PreparedStatement) wrapped).setNString(p, s);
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
  public boolean isClosed() throws SQLException {
    return wrapped.isClosed();
  }

  @Override
  public boolean isPoolable() throws SQLException {
    return wrapped.isPoolable();
  }

  @Override
  public void setPoolable(boolean b) throws SQLException {
    wrapped.setPoolable(b);
  }

  @Override
  public boolean isWrapperFor(Class iface) throws SQLException {
    return wrapped.isWrapperFor(iface);
  }

  @Override
  public Object unwrap(Class iface) throws SQLException {
    return wrapped.unwrap(iface);
  }

  /**
   * These initializers run after the super call and before the constructor body, so the values the
   * constructor assigns are not overwritten.
   */
  public String sql = null;
  public String[] parameterValues = null;
  public int parameterCount = -1;
  /**
   * null means the expanded text must be rebuilt on the next getExpandedSql call.
   */
  public String cachedSql = null;
  public DateFormat dateFormat = null;
  public DateFormat timeFormat = null;
  public DateFormat timestampFormat = null;
}
