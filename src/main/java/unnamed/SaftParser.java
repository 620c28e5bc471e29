/*
 * The SAF-T (PT) reader: a BaseXmlParser for DocumentSource.SAFT.
 */
package unnamed;

import java.util.Map;

public final class SaftParser extends BaseXmlParser {

    public SaftParser(Map properties) {
        super(DocumentSource.SAFT, properties);
    }
}
