/* Transaction class found by TasksBTest under unnamed.trx. */
package unnamed.trx;

public class Invoice {
}
