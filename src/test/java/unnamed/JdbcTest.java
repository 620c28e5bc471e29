/*
 * Tests of the JDBC helpers (logging prepared statement, sequence, session date format) and of the
 * table-class generator, on H2 in Oracle mode.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JdbcTest {

	private static Connection h2(String name) throws SQLException {
		// Each test gets its own named in-memory H2 database in Oracle mode, so tables and
		// sequences from different tests stay apart.
		return DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=Oracle");
	}

	/**
	 * Captures System.err for the run and restores it in finally; the assertions below expect the
	 * SQL log lines in this output.
	 */
	private static String captureErr(Runnable r) {
		PrintStream old = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			r.run();
		} finally {
			System.setErr(old);
		}
		return out.toString();
	}

	@Test
	void loggingStatementExpandsTimesAndLogsFailures() throws Exception {
		Connection c = h2("lps");
		c.createStatement().execute("CREATE TABLE T (S VARCHAR(9), N INT, D DATE, X NUMBER)");
		LoggingConnection lc = new LoggingConnection(c, Logger.getInstance(), 0);
		LoggingPreparedStatement ps = lc.prepareStatement("INSERT INTO T VALUES (?, ?, ?, ?)");
		// Counts the four ? placeholders in the SQL.
		assertEquals(4, ps.countParameters());
		ps.setString(1, "Ana");
		ps.setInt(2, 42);
		ps.setDate(3, java.sql.Date.valueOf("2024-02-29"));
		ps.setNull(4, Types.NUMERIC);
		String log = captureErr(() -> {
			try {
				assertEquals(1, ps.executeUpdate());
			} catch (SQLException e) {
				fail(e);
			}
		});
		// Each ? is replaced by its bound value: strings and dates quoted, numbers bare, SQL NULL
		// as null. The elapsed milliseconds follow.
		assertTrue(log.matches("(?s).*\\[SQL\\] INSERT INTO T VALUES \\('Ana', 42, '2024-02-29', null\\); \\(\\d+ ms\\).*"), log);
		// The connection records that a statement ran through it.
		assertTrue(lc.executed);

		// a null decimal is bound and logged as null; unset slots expand to null
		ps.clearParameters();
		ps.setBigDecimal(4, null);
		assertEquals("INSERT INTO T VALUES (null, null, null, null);", ps.getExpandedSql());

		LoggingPreparedStatement bad = lc.prepareStatement("SELECT 10 / ? FROM DUAL");
		bad.setInt(1, 0);
		// Division by zero fails in the database. The failure is logged with the expanded SQL
		// while the SQLException still reaches the caller.
		log = captureErr(() -> assertThrows(SQLException.class, bad::executeQuery));
		assertTrue(log.contains("[SQL falhou] SELECT 10 / 0 FROM DUAL; -> "), log);

		// over the threshold the query is logged as slow
		c.createStatement().execute("CREATE ALIAS NAP FOR \"java.lang.Thread.sleep\"");
		lc.slowQueryThreshold = 20;
		LoggingPreparedStatement slow = lc.prepareStatement("SELECT NAP(?) FROM DUAL");
		slow.setLong(1, 60L);
		log = captureErr(() -> {
			try {
				slow.executeQuery().close();
			} catch (SQLException e) {
				fail(e);
			}
		});
		assertTrue(log.contains("[SQL lenta] SELECT NAP(60) FROM DUAL;"), log);
		c.close();
	}

	@Test
	void sequenceGivesNextAndCurrentValue() throws Exception {
		Connection c = h2("seq");
		c.createStatement().execute("CREATE SEQUENCE SEQ_T");
		SequenceGenerator g = new SequenceGenerator() {
			public String sequenceName() {
				return "SEQ_T";
			}
		};
		DatabaseConnection c2 = new DatabaseConnection(c);
		// nextValue advances the sequence (1, then 2); currentValue reads it without advancing, so
		// it returns 2.
		assertEquals(1, g.nextValue(c2));
		assertEquals(2, g.nextValue(c2));
		assertEquals(2, g.currentValue(c2));
		c.close();
	}

	@Test
	void sessionDateFormatIsApplied() throws Exception {
		ConfigSource config = new ConfigSource("s");
		config.put("dateFormat", "DD/MM/YYYY");
		SessionDateFormatter f = new SessionDateFormatter();
		f.configure(config);
		List sent = new ArrayList();
		// A proxy Statement records the SQL passed to any of its methods and answers FALSE, so
		// applySession is checked without a database.
		f.statement = (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Statement.class},
				(proxy, m, args) -> {
					sent.add(args[0]);
					return Boolean.FALSE;
				});
		f.applySession();
		assertEquals("ALTER SESSION SET NLS_DATE_FORMAT='DD/MM/YYYY'", sent.get(0));

		// With no dateFormat entry, the format defaults to YYYY-MM-DD HH24:MI:SS.
		SessionDateFormatter d = new SessionDateFormatter();
		d.configure(new ConfigSource("d"));
		assertEquals("YYYY-MM-DD HH24:MI:SS", d.dateFormat);

		// a database refusing the statement fails the start
		config.put("url", "jdbc:h2:mem:sdf;MODE=Oracle");
		// Uses the same name s as the ConfigSource that now carries the url.
		f.setName("s");
		assertThrows(ResourceException.class, f::start);
	}

	@Test
	void dmoGeneratorWritesCompilableClasses(@TempDir Path dir) throws Exception {
		File src = dir.toFile();
		File tables = new File(src, "com/acme/tables");
		tables.mkdirs();
		// The class body shared by both table classes. The column constants are spliced in after
		// its opening brace by replaceFirst.
		String body = " {\n public java.util.Map newRecord() { return new java.util.HashMap(); }\n"
				+ " public java.util.Map findByKey(Object k) { return null; }\n"
				+ " public java.util.List findAll() { return new java.util.ArrayList(); }\n"
				+ " public java.util.List findBy(String c, Object v) { return findAll(); }\n"
				+ " public int count() { return 0; }\n}\n";
		// Each column constant ends in a comment with a type code, and the key column also with
		// the word key; the generator reads these comments.
		Files.writeString(new File(tables, "Customer.java").toPath(), "package com.acme.tables;\npublic class Customer" + body.replaceFirst("\\{",
				"{\n public static final String ID = \"ID\"; // I key\n public static final String NAME = \"NAME\"; // S\n public static final String BORN = \"BORN\"; // D"));
		Files.writeString(new File(tables, "Invoice.java").toPath(), "package com.acme.tables;\npublic class Invoice" + body.replaceFirst("\\{",
				"{\n public static final String NO = \"NO\"; // N key\n public static final String LINES = \"LINES\"; // [\n public static final String PAID = \"PAID\"; // B"));

		Generator.prepareOutput(src, tables, "com.acme", "com.acme.biz", "tables", null);
		Generator.generateAll(tables, null, new DmoGenerator(), src, "com.acme", "com.acme.biz", "tables");
		String dmo = Files.readString(new File(src, "com/acme/dmo/InvoiceDmo.java").toPath());
		// The generated sources are checked by content first, then compiled together with the
		// table classes.
		assertTrue(dmo.contains("import java.util.List;") && dmo.contains("public static com.acme.biz.Invoice findByKey (java.math.BigDecimal key)"), dmo);
		String biz = Files.readString(new File(src, "com/acme/biz/Customer.java").toPath());
		assertTrue(biz.contains("public Customer () {"), biz);
		assertFalse(Files.readString(new File(src, "com/acme/dmo/CustomerDmo.java").toPath()).contains("import java.util.List;"));
		// compile returns the compiler's exit code; 0 means every generated and table source
		// compiled.
		assertEquals(0, compile(src));

		// without setters the business constructor is only for subclasses, and no setters are written
		new File(src, "com/acme/biz/Customer.java").delete();
		DmoGenerator.flags.setters = false;
		// flags is static, so it is reset in finally to keep later tests on the default.
		try {
			// Only Customer is regenerated; its business class was deleted first so that it is
			// written again.
			Generator.generateAll(tables, List.of("Customer"), new DmoGenerator(), src, "com.acme", "com.acme.biz", "tables");
		} finally {
			DmoGenerator.flags.setters = true;
		}
		assertTrue(Files.readString(new File(src, "com/acme/biz/Customer.java").toPath()).contains("protected Customer () {"));
		assertFalse(Files.readString(new File(src, "com/acme/dmo/CustomerDmo.java").toPath()).contains("setName"));
		assertEquals(0, compile(src));
	}

	private static int compile(File src) throws Exception {
		// Compiles every .java file under the temp directory into its out folder, with warnings
		// suppressed.
		List args = new ArrayList(List.of("-nowarn", "-d", new File(src, "out").getPath()));
		Files.walk(src.toPath()).filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
		// Null streams send compiler messages to the standard streams; the return value is the
		// exit code.
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) args.toArray(new String[0]));
	}

	@Test
	void javaSourceWriterCapitalizesAndResolvesPaths() {
		assertEquals("CustomerName", JavaSourceWriter.capitalize("customerName"));
		// An empty name is rejected with StringIndexOutOfBoundsException.
		assertThrows(StringIndexOutOfBoundsException.class, () -> JavaSourceWriter.capitalize(""));
		File base = new File("base");
		// Each dot-separated package part becomes a nested directory; an empty package yields the
		// base itself.
		assertEquals(new File(new File(new File(base, "com"), "acme"), "dao"), JavaSourceWriter.resolvePath(base, "com.acme.dao"));
		assertEquals(base, JavaSourceWriter.resolvePath(base, ""));
	}
}
