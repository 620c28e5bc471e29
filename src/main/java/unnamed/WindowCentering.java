/* Centres a window on a parent component, or on the screen when there is none. */
package unnamed;

import java.awt.Component;
import java.awt.Window;

final class WindowCentering {
    private WindowCentering() {
    }

    static void centerOn(Window window, Component parent) {
        window.setLocationRelativeTo(parent);
    }
}
