/*
 * Supplies a LogSink on request; getLogger may throw any exception.
 */
package unnamed;

public interface LoggerSource {
  LogSink getLogger() throws Exception;
}
