/*
 * A named parameter's value could not be read as the given type.
 */
package unnamed;

public class ParameterException extends ParameterFormatException {

	public ParameterException(String name, String value, Class type, String message, Throwable cause) {
		super(message, cause);
	}
}
