/*
 * Listener told when an action starts and when it stops (with its error, or null).
 */
package unnamed;

public interface ActionListener {

	void startMonitoring(ActionContext context, ClassRef classes) throws Exception;

	void stopMonitoring(ActionContext context, ClassRef classes, Exception error) throws Exception;
}
