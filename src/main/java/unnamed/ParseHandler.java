/*
 * SAX handler of a BaseXmlParser run: keeps the parser's stack of open elements and its root name,
 * reports progress to the parser's callback, and, when the parser has an output writer (parseTo),
 * writes the document back out after the parser's XML header.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps no state of its own: each callback reads and writes fields of the BaseXmlParser it is
 * given, namely the serializer, rootName, openElements, callback, input and fileLength.
 * startDocument must run first because it creates the serializer that the other callbacks use. Any
 * IOException from writing is wrapped in a SAXException, which stops the parse.
 */
public final class ParseHandler extends DefaultHandler {

    private final BaseXmlParser reader;

    public ParseHandler(BaseXmlParser reader) {
        this.reader = reader;
    }

    public final void startDocument() throws SAXException {
        // The serializer is built again for every document, so a run without an outputWriter
        // clears any serializer left from an earlier run.
        reader.serializer = reader.outputWriter == null ? null : new XmlSerializer(reader.outputWriter);
        try {
            if (reader.serializer != null) {
                reader.serializer.header(reader.xmlHeader);
            }
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Only the first element opened, which is the root, sets the name.
        if (reader.rootName == null) {
            reader.rootName = qName;
        }
        // Pushed here and popped in endElement; SAX nesting keeps the stack matched to the open
        // elements.
        reader.openElements.add(qName);
        try {
            if (reader.serializer != null) {
                reader.serializer.startElement(qName, attributes);
            }
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public final void characters(char[] ch, int start, int length) throws SAXException {
        try {
            if (reader.serializer != null) {
                reader.serializer.text(ch, start, length);
            }
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public final void endElement(String uri, String localName, String qName) throws SAXException {
        reader.openElements.remove(reader.openElements.size() - 1);
        try {
            if (reader.serializer != null) {
                reader.serializer.endElement(qName);
            }
        } catch (IOException e) {
            throw new SAXException(e);
        }
        // Reported once for each closed element: what the input has counted so far, out of
        // fileLength.
        if (reader.callback != null) {
            reader.callback.progress(reader.input.getCount(), reader.fileLength);
        }
    }

    public final void endDocument() throws SAXException {
        try {
            if (reader.serializer != null) {
                reader.serializer.flush();
            }
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }
}
