/*
 * Service whose actions are built on AbstractAction.
 */
package unnamed;

public interface Service {
}
