/*
 * Input stream that counts the bytes read through it.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {

    /**
     * Bytes handed to callers since construction; it is never reset.
     */
    private long count;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    public final int read() throws IOException {
        int b = super.read();
        // The end-of-stream marker -1 is not counted.
        if (b != -1) {
            count++;
        }
        return b;
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // Testing n > 0 leaves out both end of stream (-1) and empty reads (0).
        if (n > 0) {
            count += n;
        }
        return n;
    }

    public final long getCount() {
        return count;
    }
}
