/*
 * Destination of log output handed out by a LoggerSource.
 */
package unnamed;

public interface LogSink {
}
