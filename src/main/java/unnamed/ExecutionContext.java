/*
 * Named resource (such as a database session) that is configured, started and stopped.
 */
package unnamed;

public interface ExecutionContext {

	void setName(String name);

	void configure(Object config);

	void start() throws ResourceException;

	void stop() throws ResourceException;
}
