/*
 * HTTP POST of form parameters (UTF-8, form-urlencoded) to a URL. send is tried again up to
 * retries more times when the exchange fails with an IOException; an answer with any status code
 * is returned as it is.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest extends BaseHttpRequest {

	public int retries = 0;

	private final URL url;

	/** Names and values, alternating, in the order they were added. */
	private final List parameters = new ArrayList();

	public HttpRequest(URL url) {
		this.url = url;
	}

	public final void addParameter(String name, String value) {
		parameters.add(name);
		parameters.add(value);
	}

	public final HttpResponse send() throws IOException {
		for (int attempt = 0; ; attempt++) {
			try {
				return post();
			} catch (IOException ex) {
				if (attempt >= retries) {
					throw ex;
				}
			}
		}
	}

	private HttpResponse post() throws IOException {
		StringBuffer form = new StringBuffer();
		for (int i = 0; i < parameters.size(); i += 2) {
			if (i > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode((String) parameters.get(i), "UTF-8")).append('=')
					.append(URLEncoder.encode((String) parameters.get(i + 1), "UTF-8"));
		}
		HttpURLConnection connection = open(url);
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			return new HttpResponse(status, body.toString(charset(connection.getContentType())));
		} finally {
			connection.disconnect();
		}
	}

	/** The charset named by a Content-Type header, UTF-8 when it names none. */
	private static String charset(String contentType) {
		if (contentType != null) {
			int at = contentType.toLowerCase().indexOf("charset=");
			if (at >= 0) {
				String name = contentType.substring(at + 8).split(";")[0].trim().replace("\"", "");
				if (!name.isEmpty()) {
					return name;
				}
			}
		}
		return "UTF-8";
	}
}
