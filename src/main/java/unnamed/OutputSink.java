/*
 * Output slot of BaseXmlParser; no reader of this program fills it (parseTo writes to the stream
 * it is given).
 */
package unnamed;

public final class OutputSink {
}
