/*
 * Fills the form fields (AcroForm) of a PDF template into a new PDF. A field takes the value the
 * data map has under its name; failing that, the default (or fixed) value that the XML Schema
 * declares for an element of that name. Other fields keep the template's value.
 */
package unnamed;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;

public class PdfFiller {

	private static final Namespace XS = Namespace.getNamespace("http://www.w3.org/2001/XMLSchema");

	/** Element name to its declared default or fixed value. */
	private final Map defaults = new HashMap();

	public PdfFiller(Document schema) {
		if (schema != null) {
			for (Iterator it = schema.getDescendants(new ElementFilter("element", XS)); it.hasNext();) {
				Element declaration = (Element) it.next();
				String value = declaration.getAttributeValue("fixed");
				if (value == null) {
					value = declaration.getAttributeValue("default");
				}
				if (declaration.getAttributeValue("name") != null && value != null) {
					defaults.put(declaration.getAttributeValue("name"), value);
				}
			}
		}
	}

	/** Writes the filled template to out and closes it. */
	public final void fill(String templatePath, OutputStream out, Map data) throws IOException, DocumentException {
		PdfReader reader = new PdfReader(templatePath);
		PdfStamper stamper = new PdfStamper(reader, out);
		AcroFields form = stamper.getAcroFields();
		List names = new ArrayList(form.getFields().keySet());
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			Object value = data.containsKey(name) ? data.get(name) : defaults.get(name);
			if (value != null) {
				form.setField(name, value.toString());
			}
		}
		stamper.close();
		reader.close();
	}
}
