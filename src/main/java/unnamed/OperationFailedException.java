/*
 * Failure of an operation, such as one whose resource could not be had.
 */
package unnamed;

public class OperationFailedException extends Exception {

	public OperationFailedException(String message) {
		super(message);
	}
}
