/*
 * Named action of a service, built with the service's settings and run through execute.
 */
package unnamed;

public abstract class AbstractAction {
	protected final ClassLoaderOptions settings;
	protected final Service service;

	public AbstractAction(ClassLoaderOptions settings, Service service) {
		this.settings = settings;
		this.service = service;
	}

	public abstract String getName();

	public abstract void execute(ExecutionContext webContext, ConsoleLogger logger, ClassRef classRef);
}
