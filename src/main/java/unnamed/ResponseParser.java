/*
 * Reads an XML document into `document`. A validating parser first checks it against the XML
 * Schema given to load (`schema` holds that schema as a document). Problems found while
 * validating or parsing are returned as a list of SAXParseExceptions instead of being thrown;
 * `document` is set only when that list is empty.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ResponseParser {

	public Document document;

	public Document schema;

	private final boolean validating;

	private Schema compiledSchema;

	public ResponseParser() {
		this(false);
	}

	public ResponseParser(boolean validating) {
		this.validating = validating;
	}

	/**
	 * Loads the XML Schema named: a resource on the classpath when fromClasspath is set, a file
	 * path otherwise.
	 */
	public final void load(String name, boolean fromClasspath) throws IOException, JDOMException {
		URL url = fromClasspath ? ResponseParser.class.getClassLoader().getResource(name) : new File(name).toURI().toURL();
		if (url == null) {
			throw new FileNotFoundException(name);
		}
		schema = new SAXBuilder().build(url);
		try {
			compiledSchema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url);
		} catch (SAXException ex) {
			throw new JDOMException("Esquema inv\u00E1lido: " + name, ex);
		}
	}

	public final List parse(InputStream in) throws IOException, JDOMException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		byte[] bytes = buffer.toByteArray();
		return parse(new InputSource(new ByteArrayInputStream(bytes)), new InputSource(new ByteArrayInputStream(bytes)));
	}

	public final List parse(Reader reader) throws IOException, JDOMException {
		StringBuffer text = new StringBuffer();
		char[] chunk = new char[4096];
		for (int n; (n = reader.read(chunk)) > 0;) {
			text.append(chunk, 0, n);
		}
		return parse(new InputSource(new StringReader(text.toString())), new InputSource(new StringReader(text.toString())));
	}

	/** The same content twice: once for the validator, once for the builder. */
	private List parse(InputSource toValidate, InputSource toBuild) throws IOException, JDOMException {
		document = null;
		final List errors = new ArrayList();
		ErrorHandler collector = new ErrorHandler() {
			public void warning(SAXParseException ex) {
			}

			public void error(SAXParseException ex) {
				errors.add(ex);
			}

			public void fatalError(SAXParseException ex) throws SAXParseException {
				errors.add(ex);
				throw ex;
			}
		};
		if (validating && compiledSchema != null) {
			Validator validator = compiledSchema.newValidator();
			validator.setErrorHandler(collector);
			try {
				validator.validate(new SAXSource(toValidate));
			} catch (SAXParseException ex) {
				if (!errors.contains(ex)) {
					errors.add(ex);
				}
			} catch (SAXException ex) {
				throw new JDOMException(ex.getMessage(), ex);
			}
			if (!errors.isEmpty()) {
				return errors;
			}
		}
		SAXBuilder builder = new SAXBuilder();
		builder.setErrorHandler(collector);
		try {
			Document built = builder.build(toBuild);
			if (errors.isEmpty()) {
				document = built;
			}
		} catch (JDOMParseException ex) {
			if (ex.getCause() instanceof SAXParseException && !errors.contains(ex.getCause())) {
				errors.add(ex.getCause());
			}
		}
		return errors;
	}
}
