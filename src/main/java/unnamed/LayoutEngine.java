/*
 * Converts dialog units to pixels for a reference component's font: one unit is a quarter of the
 * font's average character width. Minimum rounds down, preferred to nearest, maximum up.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.UIManager;

public final class LayoutEngine {
    /**
     * The mean width of these 52 letters is taken as the font's average character width.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static double unitPixels(Component c) {
        // A null component, or one without a font, falls back to the Look and Feel's label font.
        Font font = (c != null && c.getFont() != null) ? c.getFont() : UIManager.getFont("Label.font");
        // A 1x1 image supplies font metrics without needing a displayed component. Its graphics
        // are disposed in finally even when measuring throws.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        try {
            // For example, if the letters measure 364 pixels, the average is 7 pixels and one unit
            // is 1.75 pixels.
            return g.getFontMetrics(font).stringWidth(CHARS) / (double) CHARS.length() / 4.0;
        } finally {
            g.dispose();
        }
    }

    public final int getMinimumPixels(double weight, Component c) {
        return (int) Math.floor(weight * unitPixels(c));
    }

    public final int getPreferredPixels(double weight, Component c) {
        // With 1.75 pixels per unit, weight 3 gives 5.25: the minimum is 5, preferred is 5 and
        // maximum is 6.
        return (int) Math.round(weight * unitPixels(c));
    }

    public final int getMaximumPixels(double weight, Component c) {
        return (int) Math.ceil(weight * unitPixels(c));
    }

    public final int getMinimumPixels(int weight, Component c) {
        return getMinimumPixels((double) weight, c);
    }

    public final int getPreferredPixels(int weight, Component c) {
        return getPreferredPixels((double) weight, c);
    }

    public final int getMaximumPixels(int weight, Component c) {
        return getMaximumPixels((double) weight, c);
    }
}
