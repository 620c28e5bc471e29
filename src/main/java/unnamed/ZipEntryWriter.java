/*
 * Writes a Zip archive entry by entry through the PrintStream API. putEntry opens a named entry,
 * compressed or not, the inherited print and write calls fill it, and finishEntry closes it
 * before the next putEntry. Output passes through a BufferedOutputStream of BUFFER_SIZE bytes into
 * a ZipOutputStream. Closing this stream closes that ZipOutputStream, which writes the archive's
 * central directory.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Escreve entradas num stream Zip.
 */
public final class ZipEntryWriter extends PrintStream {

    /**
     * Tamanho do buffer de escrita em bytes.
     */
    public static final int BUFFER_SIZE = SystemSettings.FILE_BLOCK_SIZE;

    /**
     * Stream Zip.
     */
    private ZipOutputStream zip;

    /**
     * Entrada atualmente aberta.
     */
    private ZipEntry currentEntry;

    /**
     * Construtor de EntryWriter num caminho como String.
     *
     * @param filepath ficheiro do qual o EntryWriter obtém o OutputStream
     * @throws IOException erro de IO
     */
    public ZipEntryWriter(final String filepath) throws IOException {
        this(new FileOutputStream(filepath));
    }

    /**
     * Construtor de EntryWriter num ficheiro.
     *
     * @param file ficheiro do qual o EntryWriter obtém o OutputStream
     * @throws IOException erro de IO
     */
    public ZipEntryWriter(final File file) throws IOException {
        this(new FileOutputStream(file));
    }

    /**
     * Construtor de EntryWriter ao stream.
     *
     * @param out stream de saída do ficheiro Zip
     * @throws IOException erro de IO
     */
    public ZipEntryWriter(final OutputStream out) throws IOException {
        // Buffering sits beneath the compressor, so small writes reach the target in blocks of
        // BUFFER_SIZE bytes.
        this(new ZipOutputStream(new BufferedOutputStream(out, BUFFER_SIZE)));
    }

    /**
     * Construtor interno.
     *
     * @param out stream de saída do ficheiro Zip
     */
    private ZipEntryWriter(final ZipOutputStream out) {
        super(out);
        // Kept next to the PrintStream's own reference so the entry methods can call
        // ZipOutputStream methods directly.
        this.zip = out;
    }

    /**
     * Coloca uma nova ZipEntry comprimida no Zip.
     */
    private ZipEntry putDeflatedEntry(final String name) throws IOException {
        return putEntry(name, true);
    }

    /**
     * Coloca uma nova ZipEntry no Zip, com ou sem compressão.
     */
    public final ZipEntry putEntry(final String name, final boolean compress) throws IOException {
        currentEntry = new ZipEntry(name);
        // Size and CRC are not known before the content is printed, so an entry without compression
        // is deflated at level 0, which stores its bytes as they are.
        zip.setLevel(compress ? Deflater.DEFAULT_COMPRESSION : Deflater.NO_COMPRESSION);
        // putNextEntry closes any entry that is still open, so skipping finishEntry does not leave
        // two entries open.
        zip.putNextEntry(currentEntry);
        return currentEntry;
    }

    /**
     * Faz flush à stream e fecha a entry.
     */
    public final void finishEntry() throws IOException {
        // flush pushes everything printed so far through the ZipOutputStream and its buffer before
        // the entry is closed; PrintStream swallows IOExceptions here, while closeEntry can still
        // throw.
        flush();
        zip.closeEntry();
        currentEntry = null;
    }
}
