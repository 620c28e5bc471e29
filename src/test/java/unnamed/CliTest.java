/*
 * Checks the command-line client: its argument rules through main, VALIDAR and ENVIAR through
 * CommandRunner (ENVIAR against stubs/PortalStub.java, started here on the port that
 * src/test/resources/factemicli.properties names).
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.at.factemicli.cmdProcessor.FactemicliCmdClient;

class CliTest {

	private static final String SAFT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<AuditFile xmlns=\"urn:OECD:StandardAuditFile-Tax:PT_1.04_01\">\n"
			+ "<Header><AuditFileVersion>VERSION</AuditFileVersion><TaxRegistrationNumber>123456789</TaxRegistrationNumber>"
			+ "<CompanyName>Loja</CompanyName><FiscalYear>2026</FiscalYear><StartDate>2026-11-01</StartDate><EndDate>2026-11-30</EndDate></Header>\n"
			+ "<SourceDocuments><SalesInvoices><NumberOfEntries>2</NumberOfEntries>\n"
			+ "<Invoice><InvoiceNo>FT 1/1</InvoiceNo><InvoiceDate>2026-11-02</InvoiceDate><GrossTotal>12.30</GrossTotal></Invoice>\n"
			+ "<Invoice><InvoiceNo>FT 1/2</InvoiceNo><InvoiceDate>2026-11-03</InvoiceDate><GrossTotal>TOTAL</GrossTotal></Invoice>\n"
			+ "</SalesInvoices></SourceDocuments></AuditFile>\n";

	/**
	 * JUnit gives each test a fresh temporary directory for the files it writes.
	 */
	@TempDir
	File dir;

	private File saft(String name, String version, String total) throws Exception {
		File f = new File(dir, name);
		// For example, saft("bad.xml", "1.04_01", "abc") writes a file whose second invoice total
		// is abc.
		Files.write(f.toPath(), SAFT.replace("VERSION", version).replace("TOTAL", total).getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Runs the command with the given flags and returns what it printed. */
	private static String run(String[] args, boolean throughMain) throws Exception {
		// System.out is swapped for a buffer and restored in finally, so output is captured even
		// when the command throws.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			// Going through main also covers argument parsing and usage printing. Otherwise the
			// array is read as flag, value pairs into a ParameterMap and CommandRunner runs
			// directly, e.g. "-n", "123456789" puts 123456789 under the -n parameter.
			if (throughMain) {
				FactemicliCmdClient.main(args);
			} else {
				ParameterMap params = new ParameterMap();
				// Expects an even number of arguments; with an odd count args[i + 1] would run
				// past the end.
				for (int i = 0; i < args.length; i += 2) {
					params.put(CmdParameter.fromFlag(args[i]), args[i + 1]);
				}
				new CommandRunner(params, ConsoleLogger.getInstance()).execute();
			}
		} finally {
			System.setOut(old);
		}
		// Decoded as UTF-8 to match the PrintStream, so accented messages compare correctly.
		return buf.toString("UTF-8");
	}

	@Test
	void validarSaysValidOrListsErrorsWithLine() throws Exception {
		String good = saft("a.xml", "1.04_01", "20.00").getPath();
		String bad = saft("bad.xml", "1.04_01", "abc").getPath();
		assertTrue(run(new String[] {"-n", "123456789", "-a", "2026", "-m", "11", "-op", "validar", "-i", good}, false)
				.contains("é válido."));
		String out = run(new String[] {"-n", "123456789", "-a", "2026", "-m", "11", "-op", "validar", "-i", bad}, false);
		assertTrue(out.contains("não é válido"), out);
		assertTrue(out.contains("linha 6:") && out.contains("'abc'"), out);
	}

	@Test
	void enviarPostsToPortalAndPrintsItsAnswer() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The portal stub runs in its own JVM in source-file mode on port 18765, with its output
		// sent to a log file in the temp directory.
		java.lang.Process stub = new ProcessBuilder(java, "stubs/PortalStub.java", "18765").redirectErrorStream(true)
				.redirectOutput(new File(dir, "stub.log")).start();
		try {
			// Tries to connect every 100 ms and fails after 300 tries (about 30 s), or at once if
			// the stub process has died.
			for (int i = 0; ; i++) {
				try (Socket s = new Socket("127.0.0.1", 18765)) {
					break;
				} catch (java.io.IOException e) {
					assertTrue(i < 300 && stub.isAlive(), "portal stand-in did not start");
					Thread.sleep(100);
				}
			}
			String good = saft("a.xml", "1.04_01", "20.00").getPath();
			File zip = new File(dir, "a.zip");
			// -o keeps the zip that was sent, so the test can read the XML entry back from it.
			String out = run(new String[] {"-n", "123456789", "-p", "senha", "-a", "2026", "-m", "11", "-op", "enviar",
					"-i", good, "-o", zip.getPath()}, false);
			// A successful upload gets code 0 and a summary echoing the tax number, the year and
			// the invoice count from the file.
			assertTrue(out.contains("Resposta do portal (0)") && out.contains("NIF 123456789, ano 2026, 2 faturas"), out);
			try (ZipFile z = new ZipFile(zip)) {
				assertTrue(new String(z.getInputStream(z.getEntry("a.xml")).readAllBytes(), StandardCharsets.UTF_8)
						.contains("<InvoiceNo>FT 1/2</InvoiceNo>"));
			}
			// A wrong password is answered with code -1.
			out = run(new String[] {"-n", "123456789", "-p", "errada", "-a", "2026", "-m", "11", "-op", "enviar", "-i", good}, false);
			assertTrue(out.contains("Resposta do portal (-1)"), out);
			// A file with version 1.03_01 must get code -9, printed with the client's own message
			// for a version below the blocking one.
			String old = saft("old.xml", "1.03_01", "20.00").getPath();
			out = run(new String[] {"-n", "123456789", "-p", "senha", "-a", "2026", "-m", "11", "-op", "enviar", "-i", old}, false);
			assertTrue(out.contains("(-9): " + ClientVersionError.SAFT_VERSION_NUMBER_INFERIOR_TO_BLOCKER_VERSION.getMessage()), out);
		} finally {
			// destroy and waitFor run in finally, so the stub exits and frees its port even when
			// an assertion fails.
			stub.destroy();
			stub.waitFor();
		}
	}

	@Test
	void argumentRulesPrintTheirMessageAndUsage() throws Exception {
		// 123456789 and 500000000 pass, while 123456780 and eight digits fail. A /sub-user suffix
		// is allowed only when the second argument is true.
		assertTrue(NifValidator.isValid("123456789", false));
		assertTrue(NifValidator.isValid("500000000", false));
		assertFalse(NifValidator.isValid("123456780", false));
		assertFalse(NifValidator.isValid("12345678", false));
		assertTrue(NifValidator.isValid("123456789/2", true));
		assertFalse(NifValidator.isValid("123456789/2", false));
		assertFalse(NifValidator.isValid("123456780/2", true));

		assertTrue(run(new String[] {"-h"}, true).contains("Utilização"));
		// Each case adds one bad flag to an otherwise complete line. The output must show the
		// matching message and the usage text, and never reach "finished".
		String[][] cases = {
				{"-x", "'-x' não conhecido"},
				{"-nv", "'-nv' não se encontra definido correctamente"},
				{"-nv x", "'-nv' (Nível de validação"},
				{"-a 202", "'-a' (Ano"},
				{"-m 7", "'-m' (Mês"},
				{"-n 123456780", "'-n' (NIF do utilizador (NIF ou NIF/sub-utilizador)) não válido"},
				{"-op xx", "Operação \"xx\" não conhecida"},
				{"-o c.zip", "'-o' (Ficheiro onde gravar"},
		};
		for (int i = 0; i < cases.length; i++) {
			// x.xml does not exist, but the added bad flag must be reported first.
			String line = "-n 123456789 -a 2026 -m 11 -op validar -i x.xml " + cases[i][0];
			String out = run(line.split(" "), true);
			assertTrue(out.contains(cases[i][1]) && out.contains("Utilização") && !out.contains("finished"), out);
		}
		// Without -op, the missing required operation is reported.
		String out = run("-n 123456789 -a 2026 -m 11 -i x.xml".split(" "), true);
		assertTrue(out.contains("'-op' (Operação: validar ou enviar) é obrigatório"), out);
		// With every flag valid, the missing input file is the only error left.
		out = run("-n 123456789 -a 2026 -m 11 -op validar -i x.xml".split(" "), true);
		assertTrue(out.contains("'x.xml' não encontrado") && out.contains("Utilização") && !out.contains("finished"), out);
	}
}
