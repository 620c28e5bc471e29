/*
 * Status codes of a service. Any code from 0 up means the service is running; the negative codes
 * below name why it is not. They are long, as StatusLabels looks them up by a long code.
 */
package unnamed;

public final class ServiceStatus {
	public static final long UNAVAILABLE = -1L;
	public static final long NOT_APPLICABLE = -2L;
	public static final long NOT_IMPLEMENTED = -3L;
	public static final long ERROR = -4L;
	public static final long NOT_STARTED = -5L;

	private ServiceStatus() {
	}
}
