/*
 * Thrown when text is no valid number or a number cannot be shown in the asked form.
 */
package unnamed;

public class ValueFormatException extends IllegalArgumentException {

	public ValueFormatException(String message) {
		super(message);
	}
}
