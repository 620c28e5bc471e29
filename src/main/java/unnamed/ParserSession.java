/*
 * One validation run of a document type: reads a file with that type's schema-validating parser
 * and returns the schema errors found, also keeping them in the session map under the type key.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXParseException;

public final class ParserSession {

    private final String key;
    private final SAXParser parser;
    private final ConsoleLogger logger;
    private final Map ids;
    private final boolean strict;

    public ParserSession(String key, SAXParser parser, ConsoleLogger logger, Map ids, boolean strict) {
        this.key = key;
        this.parser = parser;
        this.logger = logger;
        this.ids = ids;
        this.strict = strict;
    }

    /**
     * @return the schema errors of file (empty when valid)
     */
    public final List validate(File file) throws IOException {
        SchemaChecker checker = new SchemaChecker(strict);
        try {
            parser.reset();
            parser.parse(file, checker);
        } catch (SAXParseException e) {
            // already recorded by the checker
        } catch (org.xml.sax.SAXException e) {
            checker.errors.add(e.getMessage());
        }
        logger.verbose(key + ": " + checker.errors.size() + " erro(s) em " + file);
        ids.put(key, checker.errors);
        return checker.errors;
    }
}
