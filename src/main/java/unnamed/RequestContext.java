/*
 * Execution context of one web request: reads the HTTP method, path and parameters of the
 * servlet request it wraps and stores attributes on it.
 */
package unnamed;

import javax.servlet.http.HttpServletRequest;

public final class RequestContext implements ActionContext {
	private final HttpServletRequest request;

	public RequestContext(HttpServletRequest request) {
		this.request = request;
	}

	public final void setAttribute(String name, Object value) {
		request.setAttribute(name, value);
	}

	public final String getMethod() {
		return request.getMethod();
	}

	public final boolean isGet() {
		return "GET".equalsIgnoreCase(getMethod());
	}

	public final boolean isPost() {
		return "POST".equalsIgnoreCase(getMethod());
	}

	public final String getPath() {
		return request.getRequestURI();
	}

	public final String getParameter(String name, String defaultValue) {
		String value = request.getParameter(name);
		return value != null ? value : defaultValue;
	}

	public final Object getAttribute(String name) {
		return request.getAttribute(name);
	}

	/** @return the name of the logged-in user, or null */
	public final String getUser() {
		return request.getRemoteUser();
	}
}
