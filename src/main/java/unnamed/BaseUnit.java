/* A length unit: its suffix and how many pixels one unit is (0 for dialog units, which depend on the font). */
package unnamed;

public final class BaseUnit {
    final String abbreviation;
    final double pixelsPerUnit;

    BaseUnit(String abbreviation, double pixelsPerUnit) {
        this.abbreviation = abbreviation;
        this.pixelsPerUnit = pixelsPerUnit;
    }
}
