/*
 * A parameter's text does not have the form its type needs.
 */
package unnamed;

public class ParameterFormatException extends ParameterParseException {

	public ParameterFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
