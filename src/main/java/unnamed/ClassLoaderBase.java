/*
 * Class lookup over a class loader and its options. findClasses returns the class of that name
 * as a one-element list, or null when the loader does not know it; subclasses add other mappings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassLoaderBase {
	/** Lookup registered for each class loader. */
	protected static final Map registry = new HashMap();

	protected final ClassLoader loader;
	protected final ClassLoaderOptions options;

	public ClassLoaderBase(ClassLoader loader, ClassLoaderOptions options) {
		this.loader = loader;
		this.options = options;
	}

	public List findClasses(String className) {
		try {
			List result = new ArrayList(1);
			result.add(new ClassRef(loader, className));
			return result;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
