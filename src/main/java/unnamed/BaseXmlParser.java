/*
 * SAX-based parser base that reads an XML file through a counting stream and either just parses it
 * or also writes to a UTF-8 output stream. Both public entry points go through parseFile. It
 * builds a fresh parser each time, records the file length, and always clears open elements and
 * closes the input afterwards. The constructor fixes the XML header and takes the reporting period
 * from the "ano" and "mes" properties.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public abstract class BaseXmlParser extends BaseXmlReader {

	public BaseXmlParser(DocumentSource contentHandler, Map properties) {
		super(contentHandler);
		xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		attributes = new HashMap();
		rootName = null;
		// A missing key yields null for that part of the period.
		period = new ReportPeriod((String) properties.get("ano"),
				(String) properties.get("mes"));
	}

	@Override
	public final void parse(File file, ParseHandler document)
			throws SAXException, IOException, ParserConfigurationException {
		// These flags bracket only parse; parseTo leaves parsing and finished untouched.
		parsing = true;
		try {
			parseFile(file, document);
		} finally {
			parsing = false;
			finished = true;
		}
	}

	@Override
	public final void parseTo(File file, OutputStream writer,
			ParseHandler document) throws SAXException, IOException,
			ParserConfigurationException {
		// Output is always encoded with the project encoding constant, whatever the platform
		// default is.
		outputWriter = new BufferedWriter(new OutputStreamWriter(writer,
				Charset.forName(FiscalConstants.ENCODING)));
		parseFile(file, document);
	}

	private void parseFile(File file, ParseHandler document)
			throws ParserConfigurationException, SAXException,
			FileNotFoundException, IOException {
		final SAXParser parser = createParser();
		// fileLength and the counting stream are stored on the instance, so one parser handles one
		// file at a time.
		fileLength = file.length();
		input = new CountingInputStream(new FileInputStream(file));
		try {
			parser.parse(input, document);
		} finally {
			// Clearing in finally keeps elements from a failed parse from carrying over into the
			// next one.
			openElements.clear();
			if (input != null) {
				input.close();
			}
		}
	}

	private static SAXParser createParser() throws ParserConfigurationException,
			SAXException {
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// External entities and DTDs are never loaded
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// If the JAXP implementation does not recognise any of the feature names above, setFeature
		// has already thrown and no parser is built.
		return factory.newSAXParser();
	}

	public final Map attributes;

	public XmlSerializer serializer;

	public SchemaChecker schemaValidator;

	public DocumentContext documentContext;

	public OutputSink outputSink;

	public ReportPeriod period;

	public String rootName;

	public ProgressCallback callback;

	public final ProgressCallback getCallback() {
		return callback;
	}

	public final void setCallback(ProgressCallback callback) {
		this.callback = callback;
	}
}
