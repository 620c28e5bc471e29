/* Transaction class found by TrxClassLoaderTest under unnamed.trx. */
package unnamed.trx;

public class Invoice {
}
