/*
 * Failure of the transaction monitor, such as stopping an unknown transaction.
 */
package unnamed;

public final class TrxMonitorException extends Exception {

	public TrxMonitorException(String message) {
		super(message);
	}
}
