/*
 * Loads classpath resources, found relative to a given class, as whole byte arrays and turns those
 * bytes into Swing icons or AWT images. readResource does the reading for both loaders. A missing
 * resource or an IOException while reading makes it return null, and that null is then passed on
 * as the image data.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 * Utilitários para recursos.
 *
 */
public final class ResourceUtil {

    /**
     * Reads a resource into a byte array.
     *
     * @param cls the class used to locate the resource
     * @param resource the resource in the classpath
     *
     * @return resource content, or null if the resource could not be read
     */
    private static final byte[] readResource(final Class cls, final String resource) {
        try {
            InputStream in = cls.getResourceAsStream(resource);
            if (in == null) {
                return null;
            }
            try {
                // in.available() is only an estimate used as the starting capacity; the output
                // stream grows as needed, so a resource larger than the estimate is still read
                // whole.
                ByteArrayOutputStream bout = new ByteArrayOutputStream(in.available());
                try {
                    // a zero-length buffer would never reach the end of the stream
                    byte[] buffer = new byte[Math.max(in.available(), 1024)];

                    // Reads chunks until read returns -1 at end of stream; only the count actually
                    // read is copied each time, so a short final read adds no stale bytes from the
                    // buffer.
                    int count = in.read(buffer);
                    while (count != -1) {
                      bout.write(buffer, 0, count);
                      count = in.read(buffer);
                    }

                } finally {
                    bout.close();
                }
                // Closing a ByteArrayOutputStream leaves its content readable, so toByteArray
                // after the finally block still returns every byte written.
                return bout.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException ioex) {
            return null;
        }
    }

    /**
     * @return an icon with the resource in the classpath
     */
    private static ImageIcon loadIcon(final Class cls, final String resource) {
        byte[] data = readResource(cls, resource);
        return new ImageIcon(data);
    }

    /**
     * @return an image with the resource in the classpath
     */
    private static Image loadImage(final Class cls, final String resource) {
        byte[] data = readResource(cls, resource);
        return Toolkit.getDefaultToolkit().createImage(data);
    }

    private ResourceUtil() {
    }
}
