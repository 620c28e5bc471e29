/*
 * Checks the text, number, XML name, regex, parameter, query, resource and zip file utilities
 * through their callers, and the mail authenticator through a javax.mail Session.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.jvnet.jaxb.reflection.model.runtime.RuntimePropertyInfo;

class UtilitiesTest {

	/**
	 * The annotation on this field is read by reflection to supply the "dd/MM/yyyy" pattern to the
	 * date parser.
	 */
	@DatePattern("dd/MM/yyyy")
	Date patterned;

	/**
	 * Minimal concrete appender. text stays null until ensureCapacity runs, so appendChar works
	 * only after the base class has called it.
	 */
	static class Appender extends AbstractTextAppender {
		StringBuilder text;

		Appender(String seed) {
			super(seed);
		}

		public TextAppender appendChar(char c) {
			text.append(c);
			return this;
		}

		public void ensureCapacity(int size) {
			// Each call replaces the buffer and drops anything appended before.
			text = new StringBuilder(size);
		}

		public String toString() {
			return text.toString();
		}
	}

	@Test
	void textAppenderWritesEveryKindAndStartsAgainFromItsSeed() {
		Appender a = new Appender(">");
		Vector parts = new Vector();
		parts.add(new OptionalFlag(null));
		parts.add(new OptionalFlag(Boolean.TRUE));
		parts.add(new OptionalText("t"));
		parts.add(null);
		parts.add(Integer.valueOf(7));
		a.append(parts).append((byte) 0x1f).appendRange("abcdefg", 2, 3).appendRepeated('-', 2);
		// The expected text is built as follows: the seed ">" comes first, and a null flag and a
		// null element add nothing. TRUE adds "true", followed by "t" and "7", then the byte in
		// hex. appendRange from index 2 for 3 characters gives "cde", and two dashes end it.
		assertEquals(">true" + "t7" + Hex.toHex((byte) 0x1f) + "cde--", a.finish());
		// finish returns everything and leaves only the seed. flush returns that seed and leaves
		// nothing, so a zero-count repeat then finishes empty.
		assertEquals(">", a.flush());
		assertEquals("", a.appendRepeated("x", 0).finish());
	}

	static String inject(String xml) throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		DoctypeInjectingStream s = new DoctypeInjectingStream("x", "x.dtd", in::read, false, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads one value at a time until -1 and decodes the collected bytes as UTF-8, so the
		// two-byte "é" survives.
		for (int c; (c = s.read()) != -1;) {
			out.write(c);
		}
		return out.toString("UTF-8");
	}

	@Test
	void doctypeIsInjectedAfterTheDeclarationReplacingAnyOld() throws Exception {
		String doctype = "<!DOCTYPE x SYSTEM \"x.dtd\">";
		// The doctype goes after the XML declaration and its newline. An old DOCTYPE, internal
		// subset included, is replaced where it stood, keeping the leading space and the comment
		// that follows. With neither present, the doctype is put first.
		assertEquals("<?xml version=\"1.0\"?>\n" + doctype + "<a>é</a>", inject("<?xml version=\"1.0\"?>\n<a>é</a>"));
		assertEquals(" " + doctype + "<!-- c -->\n<a/>", inject(" <!DOCTYPE old [<!ENTITY e \"v\">]><!-- c -->\n<a/>"));
		assertEquals(doctype + "texto", inject("texto"));
	}

	@Test
	void zipWrittenWithTwoEntriesIsReadBackByName() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipEntryWriter w = new ZipEntryWriter(zip);
		w.putEntry("saft.xml", false);
		w.print("<AuditFile/>");
		w.finishEntry();
		w.putEntry("outro.txt", true);
		w.print("x");
		w.finishEntry();
		w.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Asking for "SAFT.XML" finds "saft.xml", so the entry name is matched without regard to
		// case.
		ZipUtil.unzipStream(new ByteArrayInputStream(zip.toByteArray()), out, "SAFT.XML");
		assertEquals("<AuditFile/>", out.toString());
		assertTrue(zip.toString("ISO-8859-1").contains("<AuditFile/>")); // written without compression
		// Asking for outro.txt, the entry written with true, ends in IOException.
		assertThrows(java.io.IOException.class, () -> ZipUtil.unzipStream(new ByteArrayInputStream(zip.toByteArray()), out, "outro.txt"));
	}

	static Method helper(Class cls, String name, Class... types) throws Exception {
		Method m = cls.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m;
	}

	@Test
	void zipFilesAreClosedAfterACheckAndAFailedExtract(@TempDir Path dir) throws Exception {
		ZipEntryWriter w = new ZipEntryWriter(dir.resolve("z.zip").toFile());
		w.putEntry("um.txt", true);
		w.print("um");
		w.finishEntry();
		w.close();
		// Counting this process's open descriptors under /proc/self/fd before and after shows
		// whether a check or a failed extract leaves the zip file open. This count works only on
		// Linux.
		int open = new File("/proc/self/fd").list().length;
		assertEquals(Boolean.TRUE, helper(ZipUtil.class, "isZipIntact", String.class).invoke(null, dir.resolve("z.zip").toString()));
		Method extract = helper(ZipUtil.class, "extractEntry", File.class, String.class, String.class, String.class);
		// The entry is missing, so extraction fails, and reflection wraps the IOException in
		// InvocationTargetException.
		InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> extract.invoke(null, dir.toFile(), "z.zip", "dois.txt", "dois.txt"));
		assertTrue(e.getCause() instanceof IOException);
		assertEquals(open, new File("/proc/self/fd").list().length);
	}

	@Test
	void limitedSortedBufferSortsByPriorityThenSequenceAndRefusesOverflow() {
		LimitedSortedBuffer b = new LimitedSortedBuffer();
		b.setMaxSize(4);
		b.add(new OrderedEntry(2, 0, "c"));
		b.add(new OrderedEntry(1, 7, "b"));
		// Entries are ordered by priority, then by sequence: a (1,5), then b (1,7), then c (2,0).
		b.add(new OrderedEntry(1, 5, "a"));
		assertEquals("a", ((OrderedEntry) b.get(0)).value);
		assertEquals("c", ((OrderedEntry) b.get(2)).value);
		b.add(new OrderedEntry(3, 0, "d")); // the fourth still fits
		// A fifth entry overflows the limit of four even though its priority would put it first.
		assertThrows(OverflowException.class, () -> b.add(new OrderedEntry(0, 0, "e")));
		assertEquals("a", ((OrderedEntry) b.get(0)).value); // the refused entry is not kept
		// -2 is rejected. -1 is accepted and lifts the limit, so a fifth entry then fits.
		assertThrows(IllegalArgumentException.class, () -> b.setMaxSize(-2));
		b.setMaxSize(-1);
		b.add(new OrderedEntry(0, 0, "f"));
		assertEquals(5, b.getItems().size());
	}

	@Test
	void statusLabelsNameLoadLevelsAndServiceCodes() {
		assertEquals("Carga Excessiva", StatusLabels.getLoadStatusLabel(ServerLoadLevel.OVERLOADED));
		assertEquals("Disponivel", StatusLabels.getServiceStatusLabel(3));
		assertEquals("Não Iniciado", StatusLabels.getServiceStatusLabel(ServiceStatus.NOT_STARTED));
		// An unknown code gives null rather than an exception.
		assertNull(StatusLabels.getServiceStatusLabel(-99));
	}

	@Test
	void dateParameterUsesItsPatternOrTheDefault() throws Exception {
		Map answers = new HashMap();
		answers.put("hasAnnotation", Boolean.FALSE);
		// hasAnnotation answers false, so the parser falls back to its default pattern, which
		// reads 2024-02-29.
		RuntimePropertyInfo plain = (RuntimePropertyInfo) TasksTestSupport.proxy(RuntimePropertyInfo.class, answers);
		Calendar c = Calendar.getInstance();
		c.setTime((Date) new DateValueParser().parse(plain, "d", "2024-02-29"));
		assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
		// 2023 is not a leap year, so rejecting 2023-02-29 shows that the parse is strict rather
		// than rolling over into March.
		assertThrows(ParameterException.class, () -> DateValueParser.parseDate(plain, "d", "2023-02-29"));
		Map withPattern = new HashMap();
		withPattern.put("hasAnnotation", Boolean.TRUE);
		withPattern.put("readAnnotation", getClass().getDeclaredField("patterned").getAnnotation(DatePattern.class));
		RuntimePropertyInfo pi = (RuntimePropertyInfo) TasksTestSupport.proxy(RuntimePropertyInfo.class, withPattern);
		c.setTime(DateValueParser.parseDate(pi, "d", "31/12/2024"));
		assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
		// When the annotation is present, its pattern replaces the default, and the error message
		// names that pattern.
		assertTrue(assertThrows(ParameterException.class, () -> DateValueParser.parseDate(pi, "d", "2024-12-31")).getMessage().contains("dd/MM/yyyy"));
	}

	@Test
	void decimalNumberParsesAndGroups() {
		DecimalNumber n = new DecimalNumber("12,34");
		// The comma is the decimal separator: "12,34" holds 1234 with scale 2 and prints back
		// unchanged.
		assertEquals(2, n.getScale());
		assertEquals(1234L, n.getUnscaledValue());
		assertEquals("12,34", n.toString());
		assertTrue(new DecimalNumber("1234567,5").toGroupedString().length() > "1234567,5".length());
		// A second separator makes the text invalid.
		assertThrows(ValueFormatException.class, () -> new DecimalNumber("1,2,3"));
	}

	@Test
	void qNameParsesThreeForms() {
		PrefixResolver r = p -> "p".equals(p) ? "urn:p" : null;
		// The resolver knows only prefix p. The braced form and the prefixed form give equal
		// names, and an unknown prefix fails with either resolver.
		assertEquals(QName.parse("{urn:p}a", r), QName.parse("p:a", r));
		assertNotNull(QName.parse("a", r));
		assertThrows(IllegalArgumentException.class, () -> QName.parse("q:a", r));
		assertThrows(IllegalArgumentException.class, () -> QName.parse("q:a", Namespaces.defaultResolver()));
	}

	@Test
	void parseQueryKeepsFilledPairs() {
		ConfigSource s = ConfigUtil.parseQuery("ctx", "a=1&b=2&c=&x");
		// Only pairs that have a value are kept, so "c=" and the bare "x" leave no property.
		assertEquals("1", s.getString("a"));
		assertEquals(2, s.getInt("b", 0));
		assertNull(s.getString("c"));
		assertFalse(s.hasProperty("x"));
	}

	@Test
	void resourceFilesAndResourcesMayLackParts(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("resource.manager.use", "db");
		p.setProperty("resource.db.type", "pool");
		p.setProperty("resource.db.id", "db");
		helper(ConfigUtil.class, "writeResourceManagerProperties", String.class, ClassLoaderOptions.class)
				.invoke(null, dir.toString(), new ClassLoaderOptions("t", p)); // no resource.db.properties
		// Without resource.db.properties, the written entry still carries version=0 and
		// priority=0.
		assertTrue(new String(Files.readAllBytes(dir.resolve("db.properties"))).contains("db0=type=pool&version=0&priority=0&"));
		// A missing classpath resource yields null instead of an exception.
		assertNull(helper(ResourceUtil.class, "readResource", Class.class, String.class).invoke(null, getClass(), "/nao-existe.png"));
	}

	@Test
	void perlRegexSplitsAndSubstitutes() {
		assertEquals(3, new PerlRegex(",").split("a,b,c").size());
		// substitute replaces only the first match, while substituteCount with -1 replaces every
		// match.
		assertEquals("a-b,c", new PerlRegex(",").substitute("a,b,c", "-"));
		assertEquals("a-b-c", new PerlRegex(",").substituteCount("a,b,c", "-", -1));
		// EXTENDED drops whitespace and # comments from the pattern, as Perl's /x does, leaving
		// "ab", which "xaby" contains.
		assertTrue(new PerlRegex("a b # c", PerlRegex.EXTENDED).contains("xaby"));
	}

	@Test
	void parametersParseOrFail() throws Exception {
		assertEquals(Integer.valueOf(42), IntegerParameterParser.parseInteger("n", "42"));
		assertThrows(ParameterException.class, () -> IntegerParameterParser.parseInteger("n", "4x"));
	}

	@Test
	void systemSettingsReadTheJvmOnlyAndWrappedExceptionShowsItsCause() throws Exception {
		assertEquals(System.lineSeparator(), TextAppender.LINE_SEPARATOR);
		assertEquals("d", SystemSettings.INSTANCE.getPropertyOrDefault("nao.existe", "d"));
		assertEquals(8192, SystemSettings.FILE_BLOCK_SIZE);
		String version = System.getProperty("java.version");
		System.setProperty("java.version", "17");
		try {
			// JAVA_MAJOR_VERSION is fixed when the class initialises, so a fresh copy is loaded
			// through a new loader. Its parent is the platform loader, which cannot supply
			// SystemSettings itself. java.version is restored afterwards.
			ClassLoader fresh = new java.net.URLClassLoader(new java.net.URL[] {SystemSettings.class.getProtectionDomain().getCodeSource().getLocation()},
					ClassLoader.getPlatformClassLoader());
			assertEquals("17", Class.forName("unnamed.SystemSettings", true, fresh).getField("JAVA_MAJOR_VERSION").get(null));
		} finally {
			System.setProperty("java.version", version);
		}
		assertThrows(UnsupportedOperationException.class, () -> SystemSettings.INSTANCE.setProperty("a", "b"));
		WrappedException e = new WrappedException(new IllegalStateException("original"));
		// toString ends with the cause's message on a new line, and printStackTrace prints the
		// cause's trace.
		assertTrue(e.toString().endsWith(System.lineSeparator() + "original"));
		java.io.StringWriter trace = new java.io.StringWriter();
		e.printStackTrace(new java.io.PrintWriter(trace));
		assertTrue(trace.toString().startsWith("java.lang.IllegalStateException: original"));
	}

	@Test
	void mailSessionAsksTheAuthenticatorForItsCredentials() {
		Session session = Session.getInstance(new Properties(), new CredentialsAuthenticator("user@x.pt", "s3cr3t"));
		// The Session asks the authenticator, which answers with the name and password given to
		// its constructor.
		PasswordAuthentication pa = session.requestPasswordAuthentication(null, 25, "smtp", null, null);
		assertEquals("user@x.pt", pa.getUserName());
		assertEquals("s3cr3t", pa.getPassword());
	}
}
