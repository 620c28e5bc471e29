/*
 * Sets the date format of the database session once the base class has applied the session. The
 * format is read from the configuration, with a fixed pattern as the fallback.
 */
package unnamed;

import java.sql.SQLException;

public final class SessionDateFormatter extends Resettable implements ExecutionContext {
	public String dateFormat = null;

	@Override
	public final void configure (final Object newConfig) {
		super.configure (newConfig);
		// The configuration object must be a ConfigSource, or the cast fails; a missing key gives
		// null, which the default below replaces.
		dateFormat = ((ConfigSource) newConfig).getString ("dateFormat");

		if (null == dateFormat) {
			dateFormat = "YYYY-MM-DD HH24:MI:SS";
		}
	}

	@Override
	public final void applySession () throws ResourceException {
		super.applySession ();

		try {
			// single quotes are doubled so the format stays inside the SQL literal
			statement.execute ("ALTER SESSION SET NLS_DATE_FORMAT='" + String.valueOf (dateFormat).replace ("'", "''") + "'");
		} catch (final SQLException e) {
			// Only the message is kept; the SQLException is not attached as the cause.
			throw new ResourceException (e.getMessage ());
		}
	}
}
