/*
 * Told of the events handlers raise and of the tasks that run.
 */
package unnamed;

public interface Listener {

	void onEvent(String eventName);

	void record(String taskName);
}
