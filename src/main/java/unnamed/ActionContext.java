/*
 * Context an ActionListener is told about when an action starts or stops.
 */
package unnamed;

public interface ActionContext {
}
