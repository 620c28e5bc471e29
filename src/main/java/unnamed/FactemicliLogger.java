/*
 * Console logger fixed to the "FACTEMICLI" name, with its configuration and formatter supplied by
 * the caller.
 */
package unnamed;

public final class FactemicliLogger extends ConsoleLogger {

	public FactemicliLogger(LoggerConfig loggerConfig, LogFormatter formatter) {
		super("FACTEMICLI", loggerConfig, formatter);
	}

}
