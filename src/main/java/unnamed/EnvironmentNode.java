/*
 * Environment a handler or task runs in, giving the Listener to tell of events (or null).
 */
package unnamed;

public interface EnvironmentNode {

	Listener getListener();
}
