/*
 * Holds fixed settings used across the program: file and encoding names, service paths, processing
 * mode numbers, a date pattern and a cutoff date. The static block parses the cutoff text once at
 * class load and also reads the platform line separator.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FiscalConstants {

	public static final String PROPERTIES_FILE = "factemicli.properties";
	public static final String PORTAL_BASE_URL = "https://faturas.portaldasfinancas.gov.pt/";
	public static final int VALIDATION_LIMIT = SystemSettings.FILE_BLOCK_SIZE;
	public static final String XML_SCHEMA_URI = "http://www.w3.org/2001/XMLSchema";
	public static final String ENCODING = "UTF-8";
	public static final String LINE_SEPARATOR;
	public static final String SEND_SAFT_PATH = "/enviarSaftAppletNovo.action";
	public static final String SEND_LOG_PATH = "/enviarSaftAppletLog.action";
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final String DATE_PATTERN = "dd-MM-yyyy";
	private static final String CUTOFF_DATE_TEXT = "2022-07-01";

	private static Date cutoffDate;

	private FiscalConstants() {
		// Throwing here makes even reflective instantiation fail.
		throw new IllegalStateException("Static");
	}

	public static Date getCutoffDate() {
		return cutoffDate;
	}

	static {
		try {
			// On a parse failure only a message is printed, so getCutoffDate then returns null and
			// callers have to cope with that.
			cutoffDate = new SimpleDateFormat("yyyy-MM-dd")
					.parse(CUTOFF_DATE_TEXT);
		} catch (ParseException e1) {
			System.err.println(
					"Erro ao converter a data de validação dos motivos de isenção");
		}
		LINE_SEPARATOR = System.getProperty("line.separator");
	}
}
