/*
 * A parameter's text could not be turned into a value.
 */
package unnamed;

public class ParameterParseException extends Exception {

	public ParameterParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
