/*
 * Base for handlers of DaemonTask objects: a subclass is named through NamedBase and supplies
 * handle and isEnabled.
 */
package unnamed;

/**
 * Handler for daemon tasks.
 *
 */
public abstract class AbstractHandler extends NamedBase {
	
	public AbstractHandler(String name){
		super(name);
	}

    /**
     * Handles a task.
     *
     * @param task the task to handle
     */
    public abstract void handle(DaemonTask task);

    /**
     * @return true if this handler is currently enabled
     */
    public abstract boolean isEnabled();

}
