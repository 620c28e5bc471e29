/*
 * Collects the schema errors reported while a validating parser reads a document, each as
 * "linha N: message". Fatal errors stop the parse; in strict mode warnings count as errors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public final class SchemaChecker extends DefaultHandler {

    /** Error texts in the order found. */
    public final List errors = new ArrayList();

    private final boolean strict;

    SchemaChecker(boolean strict) {
        this.strict = strict;
    }

    private void add(SAXParseException e) {
        errors.add("linha " + e.getLineNumber() + ": " + e.getMessage());
    }

    public final void warning(SAXParseException e) {
        if (strict) {
            add(e);
        }
    }

    public final void error(SAXParseException e) {
        add(e);
    }

    public final void fatalError(SAXParseException e) throws SAXException {
        add(e);
        throw e;
    }
}
