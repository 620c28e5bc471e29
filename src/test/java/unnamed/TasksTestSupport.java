/* Test helpers: captured console output and interface stand-ins built as proxies. */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Map;

final class TasksTestSupport {
	static Object proxy(Class type, Map answers) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
				(p, m, args) -> m.getName().equals("getParameter") ? ((Map) answers.get("params")).get(args[0]) : answers.get(m.getName()));
	}

	/** Runs body and returns what it printed on System.out. */
	static String captured(Runnable body) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			body.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}
}
