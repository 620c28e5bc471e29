/*
 * An operating-system command: the program name followed by the arguments added in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CommandLine {
	private final List args = new ArrayList();

	public CommandLine(String executable) {
		args.add(executable);
	}

	public final void addArg(String arg) {
		args.add(arg);
	}

	/** @return the program and its arguments separated by spaces */
	@Override
	public String toString() {
		return String.join(" ", args);
	}
}
