/*
 * Command-line check that validates an XML file against the PDF_Placer.xsd schema and, if the file
 * is valid, fills a PDF template into a new file. Validation errors are printed with their line
 * numbers and end the run before any PDF is written.
 */
package unnamed;

import com.lowagie.text.DocumentException;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.JDOMException;
import org.xml.sax.SAXParseException;

public final class PdfFillerTester {
	private static void fillPdf(String xmlFileName, String pdfTemplatePath, String pdfFilledPath) throws IOException,
			JDOMException, DocumentException {
		ResponseParser parser = new ResponseParser(true);
		parser.load("PDF_Placer.xsd", false);

		// A null or empty error list means the document passed validation.
		List<SAXParseException> validationErrors = parser.parse(new FileReader(xmlFileName));

		if (validationErrors != null && !validationErrors.isEmpty()) {
			System.out.println("O ficheiro " + xmlFileName + " contém erros:");
			for (SAXParseException ex : validationErrors) {
				System.out.println("[" + ex.getLineNumber() + "]: " + ex.getLocalizedMessage());
			}
			return;
		}

		// The filler is built from the schema held by the parser and receives an empty data map.
		PdfFiller filler = new PdfFiller(parser.schema);
		Map data = new HashMap();
		filler.fill(pdfTemplatePath, new FileOutputStream(pdfFilledPath), data);
	}

	private static void main(String[] args) throws IOException, JDOMException, DocumentException {
		// With fewer than three arguments, the method prints the usage line and exits with status
		// -1.
		if (args.length < 3) {
			System.err.println("Incorrect sintax: PDFFillerTester <xmlFile> <origPdf> <finalPdf>");
			System.exit(-1);
		}

		fillPdf(args[0], args[1], args[2]);
	}
}
