/*
 * Check run on a web request before it reaches a service operation; refusal is thrown.
 */
package unnamed;

public interface RequestFilter {

	void check(ExecutionContext2 context, ClassRef classRef);
}
