/*
 * Maps the text of a request to the name of the file (without ".txt") that answers it.
 */
package unnamed;

public interface NameResolver {
  String resolve(String request);
}
