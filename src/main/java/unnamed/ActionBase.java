/*
 * Base for actions that supply a name and a run body; the inherited execute hook is sealed as an
 * empty final method.
 */
package unnamed;

public abstract class ActionBase extends AbstractAction {

	public ActionBase(ClassLoaderOptions settings, Service service) {
		super(settings, service);
	}

	@Override
	public abstract String getName();

	public abstract void run();

	@Override
	public final void execute(ExecutionContext webContext,
			ConsoleLogger logger, ClassRef classRef) {

	}
}
