/*
 * Builds cmd invocations: /q turns echo off, and /c runs the given command and then exits.
 */
package unnamed;

/**
 * Windows Command Interpreter.
 */
public class CmdCommand extends CommandLine {
	public CmdCommand() {
		super("cmd");
		addArg("/q");
	}

	public CmdCommand(String cmd) {
		super("cmd");
		addArg("/q");
		addArg("/c");
		addArg(cmd);
	}
}
