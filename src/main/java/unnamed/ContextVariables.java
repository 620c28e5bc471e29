/*
 * Context that takes variables for the step that runs in it.
 */
package unnamed;

public interface ContextVariables {

	void put(String value);
}
