/*
 * Serves one client request on its own thread. run receives a request, sanitizes it, maps it to a
 * name through the NameResolver and appends ".txt". It then reads that file below the base
 * directory and sends the wrapped contents back. The multiLine flag chooses between reading lines
 * into a LineBuffer and reading the raw bytes in one call. Errors are caught and logged at the
 * outer level, and the connection is closed in a finally block.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Trata um pedido do cliente.
 */
public final class RequestHandler extends Thread {
  public static final int MAX_RETRIES = 4;

  public static final int TIMEOUT_SECONDS = 2;

  public static final int MAX_THREADS = 4;

  private Connection connection;
  private Logger logger;
  private File baseDirectory;

  public boolean multiLine;
  public NameResolver nameResolver;

  /**
   * Construtor do manipulador de requisições.
   */
  public RequestHandler(Connection connection, File baseDirectory, Logger logger, boolean multiLine, NameResolver nameResolver) {
    this.connection    = connection;
    this.logger        = logger;
    this.baseDirectory = baseDirectory;
    this.multiLine     = multiLine;
    this.nameResolver  = nameResolver;
  }

  /**
   * Executa a transação, registrando o tempo decorrido, e trata qualquer
   * erro.
   */
  @Override
  public final void run() {
    var stopwatch = new ElapsedTimer();
    String response;

    try {
      // Received text
      String request = null;
      String sanitized;

      // Retrieved data
      String path = null;
      String contents = null;

      try {
        stopwatch.start();

        // Receive request
        request = connection.receive();
        sanitized = Text.sanitize(request);
        logger.debug("[RCVD] {" + sanitized + "}");

        // Resolve name
        path = nameResolver.resolve(sanitized);

        // Get contents
        path = path + ".txt";
        // Both readers go through resolveFile, so a name that leaves baseDirectory throws
        // IOException before any file is opened, and the outer catch logs it.
        contents = multiLine ? readLines(path) : readWholeFile(path);
        contents = Text.wrap(contents);

        // Send response
        response = contents;
        connection.send(response);
      } finally {
        // Log operation
        if (contents != null) {
          logger.log(stopwatch.elapsed(), "[SENT] {" + contents + "}");
        }

        // Clean up resources
        connection.close();
      }
    } catch (Exception e) {
      logger.error("Não foi possível processar o pedido", e);
    }
  }

  private String readWholeFile(String name) throws IOException {
    // Create input stream
    var file = new RandomAccessFile(resolveFile(name), "r");

    try {
      // Read contents
      var buffer = new byte[(int) file.length()];
      file.read(buffer);

      // Return file contents as string
      return new String(buffer);
    } finally {
      file.close();
    }
  }

  private File resolveFile(String name) throws IOException {
    var base = new File(baseDirectory, "").getCanonicalFile();
    var file = new File(baseDirectory, name).getCanonicalFile();
    // Both paths are canonical, so '..' segments and symbolic links are resolved before the test,
    // and a name such as ../x.txt ends up outside base and is rejected. Path.startsWith compares
    // whole name elements, so a sibling directory whose name only begins with the base name does
    // not pass.
    if (!file.toPath().startsWith(base.toPath())) {
      throw new IOException("Caminho fora do diretório base: " + name);
    }
    return file;
  }

  private String readLines(String name) throws IOException {
    // Create data structures
    var buffer = new LineBuffer();
    var reader = new FileReader(resolveFile(name));

    try {
      // Wrap with reader
      var extendedReader = new BufferedReader(reader);

      try {
        // Read contents
        String line;
        for (line = extendedReader.readLine(); line != null; line = extendedReader.readLine()) {
          buffer.add(line);
        }

        // Return file contents as string
        return buffer.toString();
      } finally {
        // Closing the BufferedReader also closes the FileReader beneath it; the second close in
        // the outer finally then has no further effect.
        extendedReader.close();
      }
    } finally {
      reader.close();
    }
  }
}
