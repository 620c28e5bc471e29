/* Measures one extent (in pixels) of a component, e.g. its preferred width. */
package unnamed;

import java.awt.Component;

public interface SizeMeasure {
    int measure(Component c);
}
