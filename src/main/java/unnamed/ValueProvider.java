/*
 * Pairs a readiness check with a value fetch that may throw.
 */
package unnamed;

public interface ValueProvider {

   public boolean isReady();

   public String fetchValue() throws Exception;
}
