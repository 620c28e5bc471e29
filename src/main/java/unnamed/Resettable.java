/*
 * Database session resource. configure reads the connection settings (url, user, password) from
 * a ConfigSource; start opens the connection and a statement, then applies the session settings
 * (applySession, which subclasses extend); stop closes both; reset starts a fresh session.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class Resettable implements ExecutionContext {
	protected String name;
	protected ConfigSource config;
	protected Connection connection;
	protected Statement statement;

	public final void setName(String name) {
		this.name = name;
	}

	public void configure(Object config) {
		this.config = (ConfigSource) config;
	}

	public final void start() throws ResourceException {
		try {
			connection = DriverManager.getConnection(config.getString("url"), config.getString("user"), config.getString("password"));
			statement = connection.createStatement();
		} catch (SQLException e) {
			throw new ResourceException("Não foi possível abrir a sessão " + name + ": " + e.getMessage());
		}
		applySession();
	}

	/** Sets up the open session; nothing to do here. */
	public void applySession() throws ResourceException {
	}

	public final void stop() throws ResourceException {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			throw new ResourceException("Não foi possível fechar a sessão " + name + ": " + e.getMessage());
		} finally {
			connection = null;
			statement = null;
		}
	}

	/** Closes the session and opens a new one. */
	public final void reset() throws ResourceException {
		stop();
		start();
	}
}
