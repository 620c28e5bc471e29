/*
 * Reads an XML stream into a DOM document with a shared DocumentBuilder.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class DomReader {

    private final DocumentBuilder builder;

    public DomReader(DocumentBuilder builder) {
        this.builder = builder;
    }

    public final Document read(InputStream in) throws SAXException, IOException {
        synchronized (builder) {
            return builder.parse(in);
        }
    }
}
