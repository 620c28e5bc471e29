/*
 * Reads the next or current value of a database sequence with a one-row SELECT on DUAL. The
 * subclass's sequenceName is spliced directly into the SQL text, and the result column is read as
 * a long.
 */
package unnamed;

import java.sql.SQLException;

public abstract class SequenceGenerator {

   public final long nextValue(DatabaseConnection connection) throws SQLException {
      return new QueryExecutor().execute(connection, "SELECT " + this.sequenceName() + ".NEXTVAL FROM DUAL").getLong("NEXTVAL");
   }

   public final long currentValue(DatabaseConnection connection) throws SQLException {
      return new QueryExecutor().execute(connection, "SELECT " + this.sequenceName() + ".CURRVAL FROM DUAL").getLong("CURRVAL");
   }

   public abstract String sequenceName();
}
