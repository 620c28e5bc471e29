/*
 * Reference to a service or transaction class and the instance created from it, with the
 * state a request keeps about it: operation, monitor id, error and result.
 */
package unnamed;

public final class ClassRef {
	public final Class type;
	public final Object target;
	public final String actionName;
	public String operation;
	public String owner;
	public long trxId;
	public Exception error;
	public Object result;
	public ConsoleLogger logger = ConsoleLogger.getInstance();

	public ClassRef(ClassLoader loader, String className) throws ClassNotFoundException {
		this(loader, Class.forName(className, true, loader));
	}

	public ClassRef(ClassLoader loader, Class type) {
		this.type = type;
		this.actionName = type.getName();
		try {
			this.target = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Não foi possível criar " + type.getName(), e);
		}
	}

	public final String getServiceName() {
		return type.getSimpleName();
	}

	public final String toString() {
		return getServiceName() + "." + operation;
	}
}
