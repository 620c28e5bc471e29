/* Services and reports: SoapService's handler chain, RequestHandler over a socket, SeleniumReport's workbook, HttpClientLogger's level. */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicesTest {
	public static class Echo implements ResultProvider {
		public Object getResult(Object value) {
			return "eco:" + value;
		}
		public Object getResult() {
			return "vazio";
		}
	}

	static String user;

	static WebServiceContext context() {
		Map attributes = new HashMap();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ServicesTest.class.getClassLoader(),
				new Class[] {HttpServletRequest.class}, (p, m, a) -> {
					switch (m.getName()) {
					case "setAttribute": attributes.put(a[0], a[1]); return null;
					case "getAttribute": return attributes.get(a[0]);
					case "getRemoteUser": return user;
					case "getRequestURI": return "/ws/echo";
					default: return null;
					}
				});
		MessageContext message = (MessageContext) Proxy.newProxyInstance(ServicesTest.class.getClassLoader(),
				new Class[] {MessageContext.class}, (p, m, a) -> "javax.xml.ws.servlet.request".equals(a[0]) ? request : null);
		return (WebServiceContext) Proxy.newProxyInstance(ServicesTest.class.getClassLoader(),
				new Class[] {WebServiceContext.class}, (p, m, a) -> message);
	}

	@Test
	void soapServiceRunsChainAndWrapsFailures() throws Exception {
		Properties props = new Properties();
		ClassLoaderOptions settings = new ClassLoaderOptions("soap", props);
		ConsoleLogger logger = ConsoleLogger.getInstance();
		SoapService.init(logger, settings);
		SoapService service = new SoapService();
		user = "ana";
		assertEquals("eco:pedido", service.invoke(Echo.class, context(), "pedido"));
		user = null;
		RuntimeException e = assertThrows(RuntimeException.class, () -> service.invoke(Echo.class, context(), "pedido"));
		assertEquals("Not authorized", e.getMessage());
		assertTrue(e.getCause() instanceof UnauthorizedException);
		props.setProperty("actions.notLogged", "echo");
		SoapService.init(logger, settings); // only the new login handler lets "echo" pass; the first still refuses
		assertThrows(RuntimeException.class, () -> service.invoke(Echo.class, context(), "pedido"));

		// custom lists only: no request bean handler, so getResult() answers
		RuntimeException fault = new IllegalStateException("falha");
		RequestFilter failing = (c, r) -> { throw fault; };
		SoapService.initWithLists(logger, settings, new ArrayList(), new ArrayList());
		assertEquals("vazio", service.invoke(Echo.class, context(), "pedido"));
		// an action's failure is recorded on the ClassRef and rethrown unchanged
		SoapService.initWithLists(logger, settings, Arrays.asList(failing), new ArrayList());
		assertSame(fault, assertThrows(IllegalStateException.class, () -> service.invoke(Echo.class, context(), "x")));
		// a handler's failure is wrapped (not the previous call's error)
		SoapService.initWithLists(logger, settings, new ArrayList(), Arrays.asList(failing));
		e = assertThrows(RuntimeException.class, () -> service.invoke(Echo.class, context(), "x"));
		assertEquals("SERVICE UNAVAILABLE", e.getMessage());
		assertNull(e.getCause());
		props.setProperty("in.development.mode", "true");
		assertSame(fault, assertThrows(RuntimeException.class, () -> service.invoke(Echo.class, context(), "x")).getCause());
	}

	static String serve(File base, String request, boolean multiLine) throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			RequestHandler handler = new RequestHandler(new Connection(server.accept()), base, Logger.getInstance(), multiLine, s -> "docs/" + s);
			handler.start();
			client.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
			InputStream in = client.getInputStream();
			String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			handler.join(5000);
			return response;
		}
	}

	@Test
	void requestHandlerServesFilesBelowBase(@TempDir Path dir) throws Exception {
		File base = dir.resolve("base").toFile();
		new File(base, "docs").mkdirs();
		Files.write(new File(base, "docs/nota.txt").toPath(), "linha um\nlinha dois".getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("segredo.txt"), "oculto".getBytes(StandardCharsets.UTF_8));
		// the contents come back reflowed by Text.wrap
		assertEquals("linha um linha dois", serve(base, "nota\u0007 ", false).trim());
		assertEquals("linha um linha dois", serve(base, "nota", true).trim());

		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals("", serve(base, "falta", false));
			assertEquals("", serve(base, "../../segredo", true));
		} finally {
			System.setErr(err);
		}
		String text = log.toString();
		assertTrue(text.contains("falta.txt") && text.contains("Caminho fora do diretório base"), text);
	}

	static Object call(Object target, String name, Class[] types, Object... args) throws Exception {
		Method m = SeleniumReport.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(target, args);
	}

	@Test
	void seleniumReportWritesWorkbook(@TempDir Path dir) throws Exception {
		File login = dir.resolve("Login.java").toFile();
		Files.write(login.toPath(), ("  selenium.open(\"/\");\n  selenium.type(\"form.user\", \"bob\");\n"
				+ "  selenium.select(\"cor\", \"label=Vermelho\");\n").getBytes(StandardCharsets.UTF_8));
		File order = dir.resolve("Order.java").toFile();
		Files.write(order.toPath(), "selenium.typeKeys(\"qty\", \"3\");\n".getBytes(StandardCharsets.UTF_8));

		SeleniumReport report = new SeleniumReport();
		Field wb = SeleniumReport.class.getDeclaredField("workbook");
		wb.setAccessible(true);
		Field f = ReportWorkbook.class.getDeclaredField("file");
		f.setAccessible(true);
		File out = (File) f.get(wb.get(report));
		try {
			Class[] load = {File.class, TestSource.class};
			call(report, "loadTestFile", load, login, (TestSource) () -> "Entrada no sistema");
			call(report, "loadTestFile", load, order, (TestSource) () -> "Encomenda");
			call(report, "logError", new Class[] {String.class, Exception.class}, "Order", new Exception("sem stock"));
			call(report, "logDuration", new Class[] {String.class, long.class}, "Login", 1500L);
			call(report, "writeReport", new Class[] {String.class, String.class, String.class, String.class, String.class},
					"Loja", "1.0", "2026-12-24", "http://loja", "*firefox");

			HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(out));
			HSSFSheet summary = book.getSheet("Resultado da Execu\u00E7\u00E3o");
			assertEquals("Loja", summary.getRow(2).getCell(1).getStringCellValue());
			assertEquals("2", summary.getRow(6).getCell(1).getStringCellValue());
			assertEquals("1", summary.getRow(7).getCell(1).getStringCellValue());
			assertEquals(0.5, summary.getRow(10).getCell(1).getNumericCellValue());
			assertEquals("Entrada no sistema", summary.getRow(22).getCell(1).getStringCellValue());
			assertEquals("OK", summary.getRow(22).getCell(2).getStringCellValue());
			assertEquals("1500", summary.getRow(22).getCell(4).getStringCellValue());
			assertEquals("NOK", summary.getRow(23).getCell(2).getStringCellValue());
			assertEquals("sem stock", summary.getRow(23).getCell(3).getStringCellValue());
			assertTrue(summary.getRow(22).getCell(0).getCellFormula().contains("'Lista de Testes (inputs)'!A1"));

			HSSFSheet tests = book.getSheet("Lista de Testes (inputs)");
			Map values = new HashMap();
			for (int r = 0; r <= tests.getLastRowNum(); r++) {
				if (tests.getRow(r) != null && tests.getRow(r).getCell(1) != null && tests.getRow(r).getCell(1).getCellType() == 1) {
					values.put(tests.getRow(r).getCell(0).getStringCellValue(), tests.getRow(r).getCell(1).getStringCellValue());
				}
			}
			assertEquals("bob", values.get("user"));
			assertEquals("Vermelho", values.get("cor"));
			assertEquals("3", values.get("qty"));
		} finally {
			out.delete();
		}
	}

	@Test
	void httpClientLoggerLevelFromSimplelog() throws Exception {
		Constructor c = HttpClientLogger.class.getDeclaredConstructor(String.class);
		c.setAccessible(true);
		System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.commons.httpclient", "error");
		try {
			assertEquals(LoggerConfig.VERBOSE, ((ConsoleLogger) c.newInstance("httpclient.wire.header")).level);
			assertEquals(LoggerConfig.ERROR, ((ConsoleLogger) c.newInstance("org.apache.commons.httpclient.HttpMethodBase")).level);
			assertEquals(LoggerConfig.DEFAULT_LEVEL, ((ConsoleLogger) c.newInstance("outro")).level);
			System.clearProperty("org.apache.commons.logging.simplelog.log.httpclient.wire");
			assertEquals(LoggerConfig.DEFAULT_LEVEL, ((ConsoleLogger) c.newInstance("httpclient.wire.content")).level);
		} finally {
			System.clearProperty("org.apache.commons.logging.simplelog.log.httpclient.wire");
			System.clearProperty("org.apache.commons.logging.simplelog.log.org.apache.commons.httpclient");
		}
	}
}
