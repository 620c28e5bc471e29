/* Tests of operations, daemon tasks, executable tasks, rules, steps, matchers, options, actions. */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Drives the operation, task, rule, step, matcher, option and action base classes through
 * anonymous subclasses whose hooks return the shared RESULT and ERROR constants, so assertSame
 * shows which hook answered. Env plays every environment and context role at once. It logs
 * listener events, recorded task names and put values into seen. Its inherited connection lets a
 * test see a context being reset by comparing Connection objects before and after.
 */
class OperationsTest {
	static final EvaluationResult RESULT = new EvaluationResult();
	static final ValidationError ERROR = new ValidationError("f", "falhou");

	static class Env extends Resettable implements EnvironmentNode, ContextVariables {
		final List seen = new ArrayList();
		final boolean withListener;
		Env(boolean withListener) { this.withListener = withListener; }
		public Listener getListener() {
			// Without a listener, getListener returns null, so tests can cover the no-listener
			// path.
			return !withListener ? null : new Listener() {
				public void onEvent(String e) { seen.add("event:" + e); }
				public void record(String t) { seen.add("task:" + t); }
			};
		}
		public void put(String value) { seen.add("var:" + value); }
	}

	/**
	 * Each call returns a new Env that is configured for the same in-memory H2 database and
	 * already started; the caller must stop it.
	 */
	static Env session(boolean withListener) throws Exception {
		Env env = new Env(withListener);
		ConfigSource cs = new ConfigSource("teste");
		cs.put("url", "jdbc:h2:mem:tasksa");
		cs.put("user", "sa");
		cs.put("password", "");
		env.configure(cs);
		env.start();
		return env;
	}

	@Test
	void operationNotifiesListenerAndReturnsCore() throws Exception {
		AbstractOperation op = new AbstractOperation("gravar", "seguinte") {
			public ValidationError executeCore() { return ERROR; }
			public EvaluationResult processCore() throws Exception { throw new ResourceException("sem sessão"); }
			public EvaluationResult processWithResultCore() { return RESULT; }
		};
		Env env = new Env(true);
		assertSame(ERROR, op.execute(env, null));
		assertSame(RESULT, op.processWithResult(env, null, ERROR));
		// execute and processWithResult each send one "gravar" event before returning the core
		// hook's value.
		assertEquals(List.of("event:gravar", "event:gravar"), env.seen);
		assertSame(RESULT, op.processWithResult(null, null, null));
		assertSame(RESULT, op.processWithResult(new Env(false), null, null));
		// invoke runs process without an environment and turns the resource failure into an operation failure
		OperationFailedException e = assertThrows(OperationFailedException.class, () -> op.invoke(null));
		assertEquals("sem sessão", e.getMessage());
		assertThrows(ResourceException.class, () -> op.process(env, null));
	}

	@Test
	void gcDaemonRunsOnceOrPeriodicallyThroughHandler() throws Exception {
		// The number of split pieces minus one is the number of "Freed: " lines printed. A single
		// run prints one such line and no start message.
		String once = TasksTestSupport.captured(() -> new GCDaemon().run());
		assertEquals(1, once.split("Freed: ").length - 1, once);
		assertFalse(once.contains("iniciado"));

		Constructor c = GCDaemon.class.getDeclaredConstructor(Duration.class, Duration.class);
		c.setAccessible(true);
		GCDaemon daemon = (GCDaemon) c.newInstance(new Duration(20), new Duration(5000));
		AbstractHandler handler = new AbstractHandler("arranque") {
			public void handle(DaemonTask task) { ((DaemonTask) task).start(); }
			public boolean isEnabled() { return true; }
		};
		// The handler starts the daemon, which is stopped after 300 ms; at least three "Freed: "
		// lines are expected from its periodic runs.
		String out = TasksTestSupport.captured(() -> {
			handler.handle(daemon);
			try { Thread.sleep(300); } catch (InterruptedException e) { }
			daemon.stop();
		});
		assertTrue(out.split("Freed: ").length - 1 >= 3, out);
	}

	@Test
	void executableTaskRecordsNameResetsContextsAndRuns() throws Exception {
		List runs = new ArrayList();
		BaseExecutableTask task = new BaseExecutableTask("T", "importar", "ana", "p") {
			public void executeCore() { runs.add("core"); }
		};
		Env shell = new Env(true), output = session(false), error = session(false);
		// Keeping the old connection shows that execute resets the output context: the context
		// gets a new open connection and the old one is closed.
		Connection before = output.connection;
		task.execute(shell, output, error);
		assertEquals(List.of("task:importar"), shell.seen);
		assertEquals(List.of("core"), runs);
		assertNotSame(before, output.connection);
		assertFalse(output.connection.isClosed());
		assertTrue(before.isClosed());
		// A context that is only an ExecutionContext proxy makes execute fail with
		// ClassCastException, so execute casts the contexts it is given.
		assertThrows(ClassCastException.class, () -> task.execute(shell, output, (ExecutionContext) TasksTestSupport.proxy(ExecutionContext.class, null)));
		output.stop();
		error.stop();
	}

	@Test
	void validationRuleResetsGivenContextsThenBuilds() throws Exception {
		BaseValidationRule rule = new BaseValidationRule("r", "Regra", "nif") {
			public EvaluationResult buildResult() { return RESULT; }
			public ValidationError buildError() { return ERROR; }
			public EvaluationResult buildFallback() { return null; }
		};
		Env input = session(false);
		Connection before = input.connection;
		// evaluate resets the context it is given before building. check and resolve return the
		// values of buildError and buildFallback even when their contexts are null.
		assertSame(RESULT, rule.evaluate(input, null, null));
		assertNotSame(before, input.connection);
		assertSame(ERROR, rule.check(null, null, null));
		assertNull(rule.resolve(null, input, null, ERROR));
		input.stop();
	}

	@Test
	void stepPutsArgumentsThenCallsHook() throws Exception {
		// The step is built from names, numbers and values. run puts "primeiro" into the first
		// context and "segundo" into the second, then returns doRun's result.
		ParameterizedStep step = new ParameterizedStep("s", "a", "b", 1L, "primeiro", "c", 2L, "segundo") {
			public EvaluationResult doRun() { return RESULT; }
			public ValidationError createValue() { return ERROR; }
			public EvaluationResult doRunWithValue() { return RESULT; }
		};
		Env cx = new Env(false), cx2 = new Env(false);
		assertSame(RESULT, step.run(cx, cx2, null));
		assertEquals(List.of("var:primeiro"), cx.seen);
		assertEquals(List.of("var:segundo"), cx2.seen);
		assertSame(ERROR, step.runForValue(cx, null, null));
		assertSame(RESULT, step.runWithValue(null, cx2, null, ERROR));
		// Each later call adds one more put to the contexts it was given, and null context
		// arguments are passed over without error.
		assertEquals(List.of("var:primeiro", "var:primeiro"), cx.seen);
		assertEquals(List.of("var:segundo", "var:segundo"), cx2.seen);
	}

	@Test
	void numericToleranceComparesNumbersElseText() throws Exception {
		Constructor c = NumericTolerance.class.getDeclaredConstructor(MatcherSpec.class, double.class);
		c.setAccessible(true);
		NumericTolerance m = (NumericTolerance) c.newInstance(new MatcherSpec(), 0.01);
		// With a tolerance of 0.01, compare returns 1 for a match and 0 otherwise. For example,
		// 1.005 against 1.0 differs by 0.005 and matches, while 1.02 differs by 0.02 and does not.
		// NaN never matches, non-numbers fall back to text equality, two nulls match and a single
		// null does not.
		assertEquals(1, m.compare(new ComparisonContext("1.005", "1.0")));
		assertEquals(1, m.compare(new ComparisonContext("2", "2.01")));
		assertEquals(0, m.compare(new ComparisonContext("1.02", "1.0")));
		assertEquals(0, m.compare(new ComparisonContext("NaN", "1")));
		assertEquals(1, m.compare(new ComparisonContext("abc", "abc")));
		assertEquals(0, m.compare(new ComparisonContext("abc", "1")));
		assertEquals(1, m.compare(new ComparisonContext(null, null)));
		assertEquals(0, m.compare(new ComparisonContext("1", null)));
	}

	@Test
	void nullOptionAndSealedAction() throws Exception {
		NullOption option = new NullOption();
		assertNull(option.getValue());
		assertFalse(option.isEnabled());

		List runs = new ArrayList();
		ActionBase action = new ActionBase(new ClassLoaderOptions("a", null), null) {
			public String getName() { return "listar"; }
			public void run() { runs.add("run"); }
		};
		// With these constructor arguments, execute returns without calling run.
		action.execute(null, ConsoleLogger.getInstance(), null);
		assertTrue(runs.isEmpty());
		assertEquals("listar", action.getName());
	}
}
