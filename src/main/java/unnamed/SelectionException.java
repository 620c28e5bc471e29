/*
 * A selection expression is invalid or could not be evaluated on the document.
 */
package unnamed;

public class SelectionException extends Exception {

	public SelectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
