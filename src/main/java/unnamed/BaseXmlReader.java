/*
 * State shared by the XML readers: the document type, the XML header written before converted
 * output, the input being read and its length, the stack of open elements, the output writer and
 * the parsing/finished flags.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class BaseXmlReader {

    protected final DocumentSource source;
    protected String xmlHeader;
    protected long fileLength;
    protected CountingInputStream input;
    protected final List openElements = new ArrayList();
    protected Writer outputWriter;
    protected boolean parsing;
    protected boolean finished;

    protected BaseXmlReader(DocumentSource source) {
        this.source = source;
    }

    /** Reads file, handing its events to document. */
    public abstract void parse(File file, ParseHandler document)
            throws SAXException, IOException, ParserConfigurationException;

    /** Reads file and writes its converted copy to out. */
    public abstract void parseTo(File file, OutputStream out, ParseHandler document)
            throws SAXException, IOException, ParserConfigurationException;
}
