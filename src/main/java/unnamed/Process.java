/*
 * Batch process run by SentryProcessReporter: it gives its options, the names of the resources to
 * start and stop around it, and the result of its run (null when it has none). Within package
 * unnamed this name stands for this type, not java.lang.Process.
 */
package unnamed;

public interface Process {

	ClassLoaderOptions getOptions();

	String[] getResourceNames();

	ExecutionResult getResult();
}
