/*
 * Writes SAX events back out as XML text: header, start tags with attributes, escaped text and end
 * tags.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Keeps no element stack, so callers must send events in document order: header once, then
 * properly nested startElement, text and endElement calls.
 */
public final class XmlSerializer {

    private final Writer out;

    public XmlSerializer(Writer out) {
        this.out = out;
    }

    final void header(String xmlHeader) throws IOException {
        out.write(xmlHeader);
        // Only the header is followed by a newline; element output adds no line breaks or
        // indentation.
        out.write('\n');
    }

    final void startElement(String qName, Attributes attributes) throws IOException {
        out.write('<');
        out.write(qName);
        // Attributes are written by qualified name in their given order, each value escaped and
        // double-quoted: value x<y becomes a="x&lt;y".
        for (int i = 0; i < attributes.getLength(); i++) {
            out.write(' ');
            out.write(attributes.getQName(i));
            out.write("=\"");
            escape(attributes.getValue(i));
            out.write('"');
        }
        // Every element gets a separate end tag, so empty elements never take the self-closing
        // form.
        out.write('>');
    }

    final void text(char[] ch, int start, int length) throws IOException {
        escape(new String(ch, start, length));
    }

    final void endElement(String qName) throws IOException {
        out.write("</");
        out.write(qName);
        out.write('>');
    }

    /**
     * Only flushes; the Writer passed to the constructor is never closed here.
     */
    final void flush() throws IOException {
        out.flush();
    }

    /**
     * Replaces <, >, & and " with entities, enough for text and double-quoted attribute values;
     * all other characters pass unchanged, e.g. Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
     */
    private void escape(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') out.write("&lt;");
            else if (c == '>') out.write("&gt;");
            else if (c == '&') out.write("&amp;");
            else if (c == '"') out.write("&quot;");
            else out.write(c);
        }
    }
}
