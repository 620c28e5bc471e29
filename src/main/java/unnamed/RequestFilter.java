/*
 * Check run on a web request before it reaches a service operation; refusal is thrown.
 */
package unnamed;

public interface RequestFilter {

	void check(RequestContext context, ClassRef classRef);
}
