/*
 * The document types the program reads, each with its key and the classpath resource of its XML
 * schema.
 */
package unnamed;

public final class DocumentSource {

    public static final DocumentSource SAFT = new DocumentSource("SAFT-PT", "SAFTPT.xsd");

    public final String key;
    public final String schemaResource;

    private DocumentSource(String key, String schemaResource) {
        this.key = key;
        this.schemaResource = schemaResource;
    }

    public static final DocumentSource[] all() {
        return new DocumentSource[] {SAFT};
    }
}
