/*
 * Told by ParseHandler, after each element, how many bytes of the file have been read; the host
 * that shows progress (e.g. an upload panel) hands one in through BaseXmlParser.setCallback.
 */
package unnamed;

public interface ProgressCallback {

    void progress(long bytesRead, long fileLength);
}
