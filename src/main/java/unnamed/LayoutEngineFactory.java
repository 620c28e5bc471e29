/* Creates the layout engine that LayoutUnits uses for its pixel conversions. */
package unnamed;

final class LayoutEngineFactory {
    private LayoutEngineFactory() {
    }

    static LayoutEngine create() {
        return new LayoutEngine();
    }
}
