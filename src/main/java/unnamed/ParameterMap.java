/*
 * A map of parameters (command-line values by flag, or parsers by document type).
 */
package unnamed;

import java.util.HashMap;

public final class ParameterMap extends HashMap {

    /**
     * Registers the parser for a document type key.
     */
    public final void addParser(Object key, Object parser) {
        put(key, parser);
    }
}
