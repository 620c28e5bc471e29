/*
 * One entry of a Zip archive written by ZipEntryWriter.
 */
package unnamed;

import java.util.zip.ZipEntry;

public final class ZipEntryRecord extends ZipEntry {

    public ZipEntryRecord(String name) {
        super(name);
    }
}
