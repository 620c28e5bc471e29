/* Transaction class found by WorkersTest under unnamed.trx. */
package unnamed.trx;

public class Invoice {
}
