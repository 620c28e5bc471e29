/*
 * Common part of HTTP requests: the timeout, in milliseconds, applied to connecting and to reading
 * the answer (0 waits without limit).
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseHttpRequest {

	public int timeout = 0;

	protected final HttpURLConnection open(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		return connection;
	}
}
