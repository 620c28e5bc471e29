/*
 * What a matcher was set up with.
 */
package unnamed;

public class MatcherSpec {
}
