/*
 * A constant size: an integer value in a base unit (pixels, points, inches, mm, cm or dialog units).
 * Absolute units convert at 96 pixels per inch; dialog units go through the layout engine of LayoutUnits.
 */
package unnamed;

import java.awt.Container;
import java.util.List;

public final class LayoutUnit implements SizeSpec {
    private static final BaseUnit PIXEL = new BaseUnit("px", 1.0);
    private static final BaseUnit POINT = new BaseUnit("pt", 96.0 / 72.0);
    private static final BaseUnit INCH = new BaseUnit("in", 96.0);
    private static final BaseUnit MM = new BaseUnit("mm", 96.0 / 25.4);
    private static final BaseUnit CM = new BaseUnit("cm", 96.0 / 2.54);
    /** Horizontal dialog units: a quarter of the average character width. */
    public static final BaseUnit DLUX = new BaseUnit("dlu", 0);
    /** Vertical dialog units. */
    public static final BaseUnit DLUY = new BaseUnit("dlu", 0);
    public static final BaseUnit DEFAULT_BASE_UNIT = PIXEL;
    private static final BaseUnit[] ABSOLUTE = {PIXEL, POINT, INCH, MM, CM};

    private final int value;
    private final BaseUnit unit;

    LayoutUnit(int value, BaseUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** @return i horizontal dialog units */
    static LayoutUnit getUnit(int i) {
        return new LayoutUnit(i, DLUX);
    }

    /** @return i vertical dialog units */
    static LayoutUnit getAltUnit(int i) {
        return new LayoutUnit(i, DLUY);
    }

    /**
     * Parses "&lt;integer&gt;[px|pt|in|mm|cm|dlu]". A bare number is in pixels when isAbsoluteUnit,
     * else in the default base unit of LayoutUnits (dialog units when that is null); "dlu" is refused
     * when isAbsoluteUnit.
     */
    static LayoutUnit parseUnit(String s, boolean isAbsoluteUnit) {
        int end = 0;
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || (end == 0 && s.charAt(0) == '-'))) {
            end++;
        }
        String suffix = s.substring(end).trim();
        int value;
        try {
            value = Integer.parseInt(s.substring(0, end));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid size: " + s);
        }
        if (suffix.length() == 0) {
            BaseUnit def = LayoutUnits.getDefaultBaseUnit();
            return new LayoutUnit(value, isAbsoluteUnit ? PIXEL : (def == null ? DLUX : def));
        }
        if (suffix.equals("dlu")) {
            if (isAbsoluteUnit) {
                throw new IllegalArgumentException("Dialog units are not absolute: " + s);
            }
            return new LayoutUnit(value, DLUX);
        }
        for (int i = 0; i < ABSOLUTE.length; i++) {
            if (ABSOLUTE[i].abbreviation.equals(suffix)) {
                return new LayoutUnit(value, ABSOLUTE[i]);
            }
        }
        throw new IllegalArgumentException("Unknown unit: " + s);
    }

    /** The same pixel size whatever the components. */
    public final int maxSize(Container ctx, List comps, SizeMeasure minimum, SizeMeasure preferred, SizeMeasure maximum) {
        if (unit.pixelsPerUnit == 0) {
            return LayoutUnits.getPreferredPixels(value, ctx);
        }
        return (int) Math.round(value * unit.pixelsPerUnit);
    }
}
