/*
 * Per-document context slot of BaseXmlParser; no reader of this program fills it.
 */
package unnamed;

public final class DocumentContext {
}
