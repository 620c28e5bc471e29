/*
 * Answer to an HttpRequest: the HTTP status code and the body as text.
 */
package unnamed;

public final class HttpResponse {

	public int statusCode;

	private final String body;

	HttpResponse(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public final String getBody() {
		return body;
	}
}
