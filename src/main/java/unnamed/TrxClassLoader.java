/*
 * Class lookup that first tries the base loader. When that yields null, it derives a class name
 * under a .trx package and returns a one-element list referring to it. The classes.default.package
 * option supplies the root of that name. The static default package fills the middle part for
 * names without dots, and that field is shared by every instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps class names to classes in the ".trx" subpackage of the configured
 * default package when the base lookup finds nothing.
 */
public class TrxClassLoader extends ClassLoaderBase {
	/**
	 * Package used for class names that have no package part.
	 */
	private static String defaultPackage;

	public static void register(final ClassLoader cl, final ClassLoaderOptions options) {
		// Each call wraps the given loader in a new instance and stores it in the registry under
		// that loader.
		registry.put(cl, new TrxClassLoader(cl, options));
	}

	public static void setDefaultPackage(final String defaultPackage) {
		TrxClassLoader.defaultPackage = defaultPackage;
	}

	public TrxClassLoader(final ClassLoader cl, final ClassLoaderOptions options) {
		super(cl, options);
	}

	@Override
	public final List findClasses(final String className) {
		List result = super.findClasses(className);
		if (result == null) {
			final String defaultClassPkg = options.getOption("classes.default.package");
			// The assert only runs when assertions are enabled; without it, a missing option makes
			// the derived name start with null.
			assert defaultClassPkg != null;

			String pkg;

			// pkg is used only when the name has no dot; with a dot, finalClassPkg below takes
			// everything before the last dot instead.
			if (className.indexOf('.') != -1) {
				pkg = className.substring(0, className.indexOf('.'));
			} else {
				pkg = defaultPackage;
			}

			String simpleName;
			if (className.lastIndexOf('.') != -1) {
				simpleName = className.substring(className.lastIndexOf('.') + 1);
			} else {
				simpleName = className;
			}

			simpleName = NameUtils.toClassName(simpleName);

			final String finalClassPkg = className.lastIndexOf('.') != -1 ? className.substring(0, className
					.lastIndexOf('.')) : pkg;
			// With the root app, billing.invoice maps to app.billing.trx plus the converted simple
			// name. A name without dots maps to app.core.trx plus that name when the default
			// package is core, and to app.trx plus it when there is no default package.
			final String classToLoad = defaultClassPkg + (null != finalClassPkg ? "." + finalClassPkg + ".trx." : ".trx.")
					+ simpleName;

			try {
				result = new ArrayList(1);
				result.add(new ClassRef(loader, classToLoad));
			} catch (final ClassNotFoundException cnfEx) {
				// If the derived name cannot be resolved, the failure becomes an unchecked
				// exception that keeps the original exception as its cause.
				throw new RuntimeException("The mapping for " + className + " is " + classToLoad
						+ " (default) but there ain't such class", cnfEx);
			}
		}

		return result;
	}
}
