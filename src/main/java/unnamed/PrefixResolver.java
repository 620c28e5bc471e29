/*
 * Maps a namespace prefix to its namespace URI.
 */
package unnamed;

public interface PrefixResolver {

	/** @return the namespace URI bound to the prefix, or null when it is unknown */
	String resolve(String prefix);
}
