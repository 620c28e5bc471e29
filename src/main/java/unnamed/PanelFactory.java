/* Creates the applet's first screen. */
package unnamed;

final class PanelFactory {
    private PanelFactory() {
    }

    static ContentPanel createPanel() {
        return new ContentPanel();
    }
}
