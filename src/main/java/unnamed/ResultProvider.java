/*
 * Implemented by service classes: gives the operation's result, either from the value the
 * handler chain left on the ClassRef or on its own.
 */
package unnamed;

public interface ResultProvider {
    Object getResult(Object value) throws Exception;

    Object getResult() throws Exception;
}
