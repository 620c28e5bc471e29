/*
 * Client connection over a socket: receives one line of text as a request and sends a text
 * response back (UTF-8).
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public final class Connection {
  private final Socket socket;

  public Connection(Socket socket) {
    this.socket = socket;
  }

  /** @return the next line received, or null when the client closed its side */
  public final String receive() throws IOException {
    return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
  }

  public final void send(String text) throws IOException {
    OutputStream out = socket.getOutputStream();
    out.write(text.getBytes("UTF-8"));
    out.flush();
  }

  public final void close() throws IOException {
    socket.close();
  }
}
