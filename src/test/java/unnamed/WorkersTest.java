/* Tests of workers, statistics, class lookup, request checks and the filtered list. */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.Test;

class WorkersTest {
	/**
	 * Worker makes its second produce call throw and makes every other call sleep 10 ms and return
	 * "p" plus the call count, so a pool fed by it receives p1, p3, p4 and so on; hasMoreWork
	 * simply returns the more flag.
	 */
	static class Worker extends TimedWorker {
		int made;
		boolean more = true;
		Worker(WorkerPool pool, CalendarDate end) {
			super("w", pool, end);
			// The INTERRUPTED message checked in the test below expects this retry interval of 5
			// to be printed as 0:00:00.005.
			retryInterval = 5L;
		}
		public Object produce() throws Exception {
			if (++made == 2) {
				throw new Exception("falha");
			}
			Thread.sleep(10);
			return "p" + made;
		}
		public boolean hasMoreWork() {
			return more;
		}
	}

	@Test
	void timedWorkerStopsWhenTimeRunsOutOrWorkEnds() throws Exception {
		WorkerPool pool = new WorkerPool(1000);
		CalendarDate end = new CalendarDate();
		// An end 150 ms ahead leaves room for several 10 ms products, so more than two produce
		// calls are expected before the run stops with NO MORE TIME.
		end.add(Calendar.MILLISECOND, 150);
		Worker w = new Worker(pool, end);
		String out = TasksTestSupport.captured(w::run);
		assertTrue(out.contains("INTERRUPTED FOR 0:00:00.005: falha"), out);
		assertTrue(out.contains("NO MORE TIME"), out);
		// Once run has returned, the pool is expected to report no active workers.
		assertTrue(w.made > 2 && !pool.hasActiveWorkers());
		assertEquals("p1", pool.take());
		assertEquals("p3", pool.take()); // the failed attempt produced nothing

		// This worker has a null end time, and more is set to false, so the test expects FINISHED
		// without a single produce call.
		Worker idle = new Worker(pool, null);
		idle.more = false;
		assertTrue(TasksTestSupport.captured(idle::run).contains("FINISHED"));
		assertEquals(0, idle.made);
		// After stopConsuming, a new worker on the same pool is expected to stop with NO MORE
		// PRODUCTS WILL BE CONSUMED.
		pool.stopConsuming();
		assertTrue(TasksTestSupport.captured(new Worker(pool, null)::run).contains("NO MORE PRODUCTS WILL BE CONSUMED"));
	}

	@Test
	void timingStatsLogsEveryInterval() throws Exception {
		TimingStats stats = new TimingStats("T");
		// With an interval of 3 and four ticks, one report follows the third tick and the fourth
		// tick opens a new window with a count of 1.
		stats.setInterval(3);
		String out = TasksTestSupport.captured(() -> {
			for (int i = 0; i < 4; i++) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				stats.tick();
			}
		});
		// Splitting on " - " gives the label part and the MIN:MED:MAX:CNT values, so exactly two
		// parts means exactly one report line.
		String[] line = out.trim().split(" - ");
		assertEquals(2, line.length, out); // one report, after the third tick
		assertTrue(line[0].endsWith("[T] [MIN:MED:MAX:CNT]"));
		String[] v = line[1].split(":");
		assertEquals("3", v[3]);
		long min = Long.parseLong(v[0]), avg = Long.parseLong(v[1]), max = Long.parseLong(v[2]);
		// Each gap sleeps 5 ms, and the lower bound of 4 leaves one millisecond of slack for timer
		// rounding.
		assertTrue(4 <= min && min <= avg && avg <= max, line[1]);
		assertFalse(stats.isReportDue());
		assertTrue(stats.toString().endsWith(":1")); // new window
	}

	@Test
	void performanceStatsLogsAggregateAtSampleRate() {
		PerformanceStats stats = new PerformanceStats("P");
		// A sample rate of 2 makes the ALL scope report after the second record and then start
		// again, so the third record alone remains in it.
		stats.setSampleRate(2);
		String out = TasksTestSupport.captured(() -> {
			stats.record(100, "ws", "7"); // satisfied
			stats.record(700, "ws", "7"); // tolerated
			stats.record(3000, "ws", null); // neither
		});
		// Worked numbers: min 100, mean (100 + 700) / 2 = 400, max 700, and apdex (1 satisfied + 1
		// tolerated / 2) / 2 records = 0.75.
		assertEquals("[ALL   ] [MIN:MED:MAX:APDEX:CNT] 100:400:700:0.75:2", out.trim().split(" - ")[1]);
		assertEquals(1, stats.getStat("ALL", null).count); // reset after the report
		assertEquals(2, stats.getStat("ws", "7").count); // scopes keep counting
		// The ws scope with a null second key holds only the 3000 record, giving apdex 0.0 and
		// count 1, while the "7" scope holds the two earlier records.
		assertEquals("[ws    ] [MIN:MED:MAX:APDEX:CNT] 3000:3000:3000:0.0:1", stats.getStat("ws", null).toString());
	}

	@Test
	void trxClassLoaderFindsClassesUnderTrx() {
		Properties p = new Properties();
		// With default package unnamed, the test expects "invoice" to resolve to
		// unnamed.trx.Invoice and "billing.invoice" to unnamed.billing.trx.Invoice, with the last
		// part capitalized under a trx subpackage.
		p.setProperty("classes.default.package", "unnamed");
		TrxClassLoader loader = new TrxClassLoader(getClass().getClassLoader(), new ClassLoaderOptions("o", p));
		assertEquals(String.class, ((ClassRef) loader.findClasses("java.lang.String").get(0)).type);
		assertEquals(unnamed.trx.Invoice.class, ((ClassRef) loader.findClasses("invoice").get(0)).type);
		RuntimeException e = assertThrows(RuntimeException.class, () -> loader.findClasses("billing.invoice"));
		assertTrue(e.getMessage().contains("unnamed.billing.trx.Invoice"));
		// The default package is set through a static method, so it reaches the existing loader,
		// and the finally block resets it to null so that later tests see no override.
		TrxClassLoader.setDefaultPackage("core");
		try {
			assertTrue(assertThrows(RuntimeException.class, () -> loader.findClasses("invoice")).getCause() instanceof ClassNotFoundException);
		} finally {
			TrxClassLoader.setDefaultPackage(null);
		}
	}

	@Test
	void trxMonitorListenerStartsAndStopsMonitoring() throws Exception {
		TrxMonitorListener listener = new TrxMonitorListener();
		ClassRef ref = new ClassRef(getClass().getClassLoader(), "unnamed.trx.Invoice");
		// A null first argument is accepted, and starting the listener is expected to give the ref
		// a positive transaction id.
		listener.startMonitoring(null, ref);
		assertTrue(ref.trxId > 0);
		assertTrue(TrxMonitor.getInstance().stop(ref.trxId)); // it was running
		listener.startMonitoring(null, ref);
		listener.stopMonitoring(null, ref, null);
		assertTrue(TasksTestSupport.captured(() -> {
			try {
				listener.stopMonitoring(null, ref, null); // already gone: warned, not thrown
			} catch (Exception e) {
				fail(e);
			}
		}).contains("Erro ao retirar a Action"));
		// A null ref is expected to pass without an exception.
		listener.startMonitoring(null, null);
	}

	/**
	 * The proxy answers each request method by its name from the map, and params carries the
	 * request parameters.
	 */
	static RequestContext request(String method, String path, Map params) {
		Map answers = new HashMap();
		answers.put("getMethod", method);
		answers.put("getRequestURI", path);
		answers.put("params", params);
		return new RequestContext((HttpServletRequest) TasksTestSupport.proxy(HttpServletRequest.class, answers));
	}

	@Test
	void methodAccessCheckerPassesPostChecksGetRefusesPut() throws Exception {
		Properties p = new Properties();
		p.setProperty("method.GET.Invoice.list.allow", "true");
		p.setProperty("method.GET.Invoice.edit.path", "/admin");
		p.setProperty("method.GET.Invoice.edit.allow", "true");
		// The generic GET rule is a list of parameter rules separated by semicolons, each allowing
		// values from a list separated by "|"; viewEn meets both rules, viewOnly lacks lang, and
		// none lacks both.
		p.setProperty("method.GET.allow", "mode=view|list;lang=en");
		// The constructor is not public, so the test reaches it through reflection.
		Constructor c = MethodAccessChecker.class.getDeclaredConstructor(ClassLoaderOptions.class);
		c.setAccessible(true);
		RequestFilter filter = (RequestFilter) c.newInstance(new ClassLoaderOptions("s", p));
		ClassRef ref = new ClassRef(getClass().getClassLoader(), "unnamed.trx.Invoice");
		Map none = new HashMap();
		Map viewEn = new HashMap();
		viewEn.put("mode", "view");
		viewEn.put("lang", "en");
		Map viewOnly = new HashMap();
		viewOnly.put("mode", "view");

		// No specific rule names delete, so its GET requests fall to the generic rule, while POST
		// passes with no parameters at all.
		ref.operation = "delete";
		filter.check(request("POST", "/x", none), ref);
		filter.check(request("GET", "/x", viewEn), ref); // generic rules all match
		assertThrows(AccessDeniedException.class, () -> filter.check(request("GET", "/x", viewOnly), ref));
		assertThrows(AccessDeniedException.class, () -> filter.check(request("GET", "/x", none), ref));
		// The list operation has its own allow rule, so a GET request with no parameters passes.
		ref.operation = "list";
		filter.check(request("GET", "/x", none), ref);
		// The allow rule for edit is bound to the /admin path, so the same request on /x is
		// refused.
		ref.operation = "edit";
		filter.check(request("GET", "/admin", none), ref);
		assertThrows(AccessDeniedException.class, () -> filter.check(request("GET", "/x", none), ref)); // other path
		// PUT is expected to fail with a plain RuntimeException rather than an access denial.
		RuntimeException e = assertThrows(RuntimeException.class, () -> filter.check(request("PUT", "/x", none), ref));
		assertFalse(e instanceof AccessDeniedException);
	}

	@Test
	void filteredListLoaderFiltersAndKeepsProblems() throws Exception {
		ItemRegistry registry = ItemRegistry.getInstance();
		// Each map gives a load level per resource; gama is registered with null loads and a null
		// number.
		HashMap light = new HashMap();
		light.put("cpu", ServerLoadLevel.LIGHT_LOAD);
		HashMap over = new HashMap();
		over.put("cpu", ServerLoadLevel.OVERLOADED);
		registry.register("Beta", "testes", light, 10L);
		registry.register("alfa", "produção", over, 5L);
		registry.register("gama", "produção", null, null);
		assertEquals("[Beta, alfa, gama]", load(null, null).toString());
		assertEquals("[alfa]", load("ALF", null).toString()); // names ignore case
		assertEquals("[alfa, gama]", load("produção", null).toString()); // or the description matches
		assertEquals("[alfa, gama]", load("PRODUÇÃO", null).toString()); // in any case too
		// An empty expression with problems set to "on" keeps alfa (overloaded) and gama (no load
		// data) and drops Beta (light load).
		assertEquals("[alfa, gama]", load("", "on").toString()); // only problems
		assertEquals("[]", load("zzz", null).toString());
	}

	static Object load(String expression, String problems) throws Exception {
		Map values = new HashMap();
		values.put("expression", expression);
		values.put("problemasChecked", problems);
		FilteredListLoader loader = new FilteredListLoader();
		// bind is expected to return null for these values before load runs.
		assertNull(loader.bind(new ValidationContext(values)));
		loader.load();
		// The filtered names are private, so they are read through reflection.
		Field names = FilteredListLoader.class.getDeclaredField("names");
		names.setAccessible(true);
		return names.get(loader);
	}
}
