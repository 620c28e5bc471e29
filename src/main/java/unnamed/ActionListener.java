/*
 * Listener told when an action starts and when it stops (with its error, or null).
 */
package unnamed;

public interface ActionListener {

	void startMonitoring(ActionContext context, ClassRef classRef) throws Exception;

	void stopMonitoring(ActionContext context, ClassRef classRef, Exception error) throws Exception;
}
