/*
 * Compresses and expands byte data in memory, and builds, checks, lists and extracts zip archives
 * on disk or from streams. The in-memory helpers run data through Deflater and Inflater streams.
 * Archive writers add each file as one deflated entry named by its file name. Readers either copy
 * only the first entry or walk all entries for CRC checks and listings. Streams are closed in
 * nested finally blocks, innermost first, so a failing close still lets the outer ones run.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility class for zipping and unzipping.
 */
public final class ZipUtil {

	/**
	 * Chunk size for the buffered copy loops, except extractEntry, which uses 1024 bytes.
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * The text is converted with NameUtils.toBytes, deflated, and returned as hex text.
	 */
	private static String deflateToString(String text) throws IOException {
		byte[] uncompressed = NameUtils.toBytes(text);
		byte[] compressed = deflate(uncompressed);
		return Hex.encode(compressed);
	}

	private static byte[] deflate(byte[] data) throws IOException {

		return deflateRange(data, 0, data.length);
	}

	private static byte[] deflateRange(byte[] data, int offset, int length)
			throws IOException {

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try {
			DeflaterOutputStream deflater = new DeflaterOutputStream(buffer);
			try {
				deflater.write(data, offset, length);
				// finish pushes the remaining compressed data into the buffer; reading the buffer
				// before it would lose the stream's tail.
				deflater.finish();
				return buffer.toByteArray();
			} finally {
				deflater.close();
			}
		} finally {
			buffer.close();
		}
	}

	private static String inflateString(String data) throws IOException {

		// The reverse of deflateToString: hex text in, the original text out.
		byte[] compressed = HexFormat.of().parseHex(data);
		byte[] uncompressed = inflate(compressed);
		return new String(uncompressed, StandardCharsets.UTF_8);
	}

	private static byte[] inflate(byte[] data) throws IOException {

		return inflateRange(data, 0, data.length);
	}

	private static byte[] inflateRange(byte[] data, int offset, int length)
			throws IOException {

		ByteArrayInputStream source = new ByteArrayInputStream(data, offset,
				length);

		try {
			InflaterInputStream inflater = new InflaterInputStream(source);
			try {
				// Twice the compressed length is only an initial capacity; the sink grows as
				// inflated data arrives.
				ByteArrayOutputStream sink = new ByteArrayOutputStream(
						length * 2);
				try {
					byte[] buffer = new byte[BUFFER_SIZE];
					int bytesRead = 0;
					// Reads until the inflater reports end of stream with -1; a read of zero bytes
					// just continues the loop.
					while ((bytesRead = inflater.read(buffer, 0, BUFFER_SIZE)) != -1)
						sink.write(buffer, 0, bytesRead);

					sink.flush();
					return sink.toByteArray();
				} finally {
					sink.close();
				}
			} finally {
				inflater.close();
			}
		} finally {
			source.close();
		}
	}

	/**
	 * Extracts a single entry from a zip file.
	 */
	private static void extractEntry(File zipFilePath, String zipFileName,
			String entryName, String savedName) throws FileNotFoundException,
			IOException {

		ZipInputStream zipinputstream = null;
		ZipEntry zipentry = null;
		zipinputstream = new ZipInputStream(new FileInputStream(new File(
				zipFilePath, zipFileName)));

		// Only the first entry is examined, so a matching entry later in the archive, or an archive
		// with no entries, is not found.
		zipentry = zipinputstream.getNextEntry();
		// Name comparison here is case-sensitive, unlike in unzipStream.
		if (zipentry != null && zipentry.getName().equals(entryName)) {
			// The extracted file is written into the same directory as the archive, under
			// savedName.
			FileOutputStream fileoutputstream = new FileOutputStream(new File(
					zipFilePath, savedName));
			byte[] buf = new byte[1024];
			int n;
			try {
				while ((n = zipinputstream.read(buf)) > 0)
					fileoutputstream.write(buf, 0, n);
			} finally {
				zipinputstream.close();
				fileoutputstream.close();
			}
			return;
		}

		zipinputstream.close();
		throw new IOException("Not found " + entryName + " in " + zipFileName);
	}

	private static void unzipTo(InputStream inputStream,
			OutputStream outputStream) throws IOException {

		// Passing null skips the name check, so whatever the first entry is gets copied.
		unzipStream(inputStream, outputStream, null);
	}

	/**
	 * Extracts the first entry of a stream of zipped data.
	 * 
	 * @param inputStream
	 *            stream of zipped data
	 * @param outputStream
	 *            stream to write unzipped data
	 * @param entryName
	 *            if it is null or empty, entry name inside the zipped data
	 *            will be ignored, otherwise it needs to match the given name
	 * @throws IOException
	 */
	public static void unzipStream(InputStream inputStream,
			OutputStream outputStream, String entryName) throws IOException {

		ZipInputStream zipinputstream = new ZipInputStream(inputStream);
		try {
			// Only the first entry is copied; later entries are ignored.
			ZipEntry zipentry = zipinputstream.getNextEntry();
			if (!NameUtils.isEmpty(entryName)) {
				// The comparison is case-insensitive, so DATA.TXT matches data.txt.
				if (zipentry == null || !zipentry.getName().equalsIgnoreCase(entryName))
					throw new IOException(
							"The name inside the zip file doesn't match the zip file.");
			}
			byte buf[] = new byte[BUFFER_SIZE];
			int n;
			// With no entries and no name given, read returns -1 at once and nothing is written.
			while ((n = zipinputstream.read(buf)) > 0)
				outputStream.write(buf, 0, n);

			// The output is flushed but not closed; the caller keeps ownership of it.
			outputStream.flush();
		} finally {
			// Closing the zip stream also closes the caller's input stream beneath it.
			zipinputstream.close();
		}
	}

	/**
	 * Returns true if the CRC of every entry in the zip file matches its
	 * content.
	 */
	private static boolean isZipIntact(String absoluteZipPathName)
			throws IOException {

		ZipFile zipFile = new ZipFile(absoluteZipPathName);
		try {
			return allEntriesValid(zipFile);
		} finally {
			// Closing the ZipFile also closes the entry streams opened from it.
			zipFile.close();
		}
	}

	private static boolean allEntriesValid(ZipFile zipFile) throws IOException {

		boolean isValid = true;
		Enumeration enumeration = zipFile.entries();
		// Stops at the first entry whose CRC does not match; an archive with no entries counts as
		// intact.
		while (isValid && enumeration.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
			isValid = isEntryValid(zipFile, zipEntry);
		}
		return isValid;
	}

	private static boolean isEntryValid(ZipFile zipFile, ZipEntry zipEntry)
			throws IOException {

		CRC32 crc32 = new CRC32();
		// ZipEntry reports -1 when the CRC is unknown, which never equals a computed CRC, so such
		// an entry fails.
		long crcClaimed = zipEntry.getCrc();

		InputStream entryInputStream = zipFile.getInputStream(zipEntry);
		byte[] buf = new byte[BUFFER_SIZE];
		int bytesRead = 0;
		while ((bytesRead = entryInputStream.read(buf, 0, BUFFER_SIZE)) != -1)
			crc32.update(buf, 0, bytesRead);

		long crcActual = crc32.getValue();

		if (crcActual == crcClaimed)
			return true;

		else
			return false;
	}

	/**
	 * Prints the contents of the compressed zip file.
	 */
	private static void printEntries(String absoluteZipPathName)
			throws IOException {
		ZipFile zipFile = new ZipFile(absoluteZipPathName);
		System.out.println("Zip file name: " + absoluteZipPathName);

		Enumeration enumeration = zipFile.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
			// Prints each entry name, its method and its uncompressed size, which ZipEntry gives
			// as -1 when unknown.
			System.out.println(zipEntry.toString() + "\t"
					+ (zipEntry.getMethod() == ZipEntry.DEFLATED ? "deflated"
							: "stored") + "\t" + zipEntry.getSize());
		}
		zipFile.close();
	}

	/**
	 * Zips the given files to the given name in the current directory.
	 */
	private static void zipFiles(String zipName, List absoluteFileNames)
			throws IOException {
		// A null directory makes the zip path and every file name resolve against the working
		// directory.
		zipFilesIn(zipName, null, absoluteFileNames);
	}

	/**
	 * Zips the given files to the given name in the given directory.
	 * 
	 * @param zipName
	 *            the zip file name
	 * @param containingDir
	 *            the directory containing the zip file and the files to be put
	 *            in the zip file
	 * @param relativeFileNames
	 *            a list of file names relative to the containing dir
	 */
	private static void zipFilesIn(String zipName, File containingDir,
			List relativeFileNames) throws IOException {
		// An empty list returns without creating the zip file at all.
		if (relativeFileNames.size() == 0)
			return;
		File zipFile = (containingDir != null ? new File(containingDir, zipName)
				: new File(zipName));
		FileOutputStream zipFileOut = new FileOutputStream(zipFile);
		try {
			ZipOutputStream zipOut = new ZipOutputStream(zipFileOut);
			try {
				zipOut.setMethod(ZipOutputStream.DEFLATED);
				Iterator ite = relativeFileNames.iterator();
				while (ite.hasNext()) {
					String name = (String) ite.next();
					File file = (containingDir != null ? new File(
							containingDir, name) : new File(name));
					addToZip(zipOut, file);
				}
			} finally {
				zipOut.close();
			}
		} finally {
			zipFileOut.close();
		}
	}

	/**
	 * Zips a single file as the named file.
	 */
	private static void zipFileAt(String zipName, String absoluteFileName)
			throws IOException {
		File file = new File(absoluteFileName);
		zipSingleFile(zipName, file);
	}

	private static void zipSingleFile(String zipName, File fileToBeZipped)
			throws IOException {

		FileOutputStream dest = new FileOutputStream(zipName);
		try {
			ZipOutputStream zipOut = new ZipOutputStream(dest);
			try {
				zipOut.setMethod(ZipOutputStream.DEFLATED);
				addToZip(zipOut, fileToBeZipped);
			} finally {
				zipOut.close();
			}
		} finally {
			dest.close();
		}
	}

	private static void addToZip(ZipOutputStream zos, File file)
			throws IOException {

		FileInputStream fin = new FileInputStream(file);
		try {
			BufferedInputStream bis = new BufferedInputStream(fin);
			try {
				// Entries use only the base name, so two files with the same name from different
				// directories make putNextEntry throw a duplicate-entry ZipException.
				ZipEntry ze = new ZipEntry(file.getName());
				ze.setMethod(ZipEntry.DEFLATED);

				zos.putNextEntry(ze);

				byte[] buf = new byte[BUFFER_SIZE];
				int bytesRead = 0;
				while ((bytesRead = bis.read(buf, 0, BUFFER_SIZE)) != -1)
					zos.write(buf, 0, bytesRead);

				zos.closeEntry();
			} finally {
				bis.close();
			}
		} finally {
			fin.close();
		}
	}

	/**
	 * Returns names of the non-directory entries read from the zip stream, or
	 * null if none could be read.
	 */
	private static String[] listEntries(ZipInputStream input) {

		// Names collect until the stream ends or fails; directory entries are skipped.
		Vector names = new Vector();
		try {
			ZipEntry ze = null;
			while ((ze = input.getNextEntry()) != null) {
				if (ze.isDirectory())
					continue;

				names.add(ze.getName());
			}
		} catch (IOException ex) {
			// keep the names read before the failure
		} finally {
			try {
				// Errors from closing are ignored, so they never replace the collected result.
				input.close();
			} catch (Exception ex) {
			}
		}

		// No names, including a stream that fails before its first entry, gives null rather than
		// an empty array.
		if (names.size() == 0)
			return null;

		return CollectionUtils.toStringArray(names);
	}

	/**
	 * Returns names of the non-directory entries read from the zip stream, or
	 * null if none could be read.
	 */
	private static String[] listEntriesOf(InputStream stream) {

		return listEntries(new ZipInputStream(stream));
	}

	/**
	 * The private constructor means the class offers only static helpers.
	 */
	private ZipUtil() {
	}
}
