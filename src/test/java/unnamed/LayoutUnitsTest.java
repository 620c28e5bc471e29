/*
 * Unit parsing, constants, pixel conversion and combined sizes of LayoutUnits, the ButtonBar's layout
 * and the GradientPanel's painting.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class LayoutUnitsTest {
    /**
     * Turns a size into pixels by asking for its maximum in a fresh panel with no components; the
     * panel provides the font that font-based units need.
     */
    private static int px(SizeSpec s) {
        return s.maxSize(new JPanel(), new ArrayList(), null, null, null);
    }

    @Test
    void parsesUnitsAndConvertsToPixels() throws Exception {
        // Input is trimmed and case-insensitive, and a bare number means pixels. At 96 pixels per
        // inch, 1in is 96 px, 9pt is 9/72 in = 12 px, and 2cm is 2/2.54*96 ≈ 75.6, rounded to 76.
        assertEquals(96, px(LayoutUnits.parseUnit(" 1IN ", true)));
        assertEquals(12, px(LayoutUnits.parseUnit("12", true)));
        assertEquals(12, px(LayoutUnits.parseUnit("9pt", true)));
        assertEquals(76, px(LayoutUnits.parseUnit("2cm", false)));
        // Dialog units are refused when the second argument is true. Unknown units and a unit with
        // no number fail either way.
        assertThrows(IllegalArgumentException.class, () -> LayoutUnits.parseUnit("3dlu", true));
        assertThrows(IllegalArgumentException.class, () -> LayoutUnits.parseUnit("5xx", false));
        assertThrows(IllegalArgumentException.class, () -> LayoutUnits.parseUnit("px", false));
        // dialog units follow the font: 8 units are about two average characters
        int dlu = px(LayoutUnits.parseUnit("8dlu", false));
        assertTrue(dlu > 4 && dlu < 40, "8dlu = " + dlu);
        // getUnit(n) equals parsing n dlu, and UNIT_5 equals 5dlu.
        assertEquals(dlu, px(LayoutUnits.getUnit(8)));
        assertEquals(px(LayoutUnits.parseUnit("5dlu", false)), px(LayoutUnits.UNIT_5));
        // Every public field is read as a static and must be non-null once the class is
        // initialised.
        Field[] fields = LayoutUnits.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            assertNotNull(fields[i].get(null), fields[i].getName());
        }
        JPanel p = new JPanel();
        // Zero units give zero pixels; for 2.5 units, minimum ≤ preferred ≤ maximum.
        assertEquals(0, LayoutUnits.getPreferredPixels(0, p));
        assertTrue(LayoutUnits.getMinimumPixels(2.5, p) <= LayoutUnits.getPreferredPixels(2.5, p));
        assertTrue(LayoutUnits.getPreferredPixels(2.5, p) <= LayoutUnits.getMaximumPixels(2.5, p));
    }

    @Test
    void combinedSizeKeepsPreferredWithinBounds() {
        SizeSpec ten = LayoutUnits.parseUnit("10px", true);
        SizeSpec twenty = LayoutUnits.parseUnit("20px", true);
        SizeSpec thirty = LayoutUnits.parseUnit("30px", true);
        // Arguments are minimum, preferred and maximum, and the preferred size is clamped into
        // them. Minimum 20 with preferred 10 gives 20, and preferred 30 with maximum 20 gives 20.
        // A null bound is ignored.
        assertEquals(20, px(LayoutUnits.createCombinedSize(ten, twenty, thirty)));
        assertEquals(20, px(LayoutUnits.createCombinedSize(twenty, ten, null)));
        assertEquals(20, px(LayoutUnits.createCombinedSize(null, thirty, twenty)));
        // Codes match exactly, so "Min" finds nothing.
        assertSame(LayoutUnits.MINIMUM_SIZE, LayoutUnits.SizeType.fromString("min"));
        assertSame(LayoutUnits.DEFAULT_SIZE, LayoutUnits.SizeType.fromString(LayoutUnits.DEFAULT_SIZE.getCode()));
        assertNull(LayoutUnits.SizeType.fromString("Min"));
    }

    @Test
    void buttonBarPlacesButtonsInOrderBetweenGlue() {
        ButtonBar bar = new ButtonBar();
        JButton[] b = {new JButton("Um"), new JButton("Dois"), new JButton("Tres")};
        // Columns run: leading glue, then each button followed by a separator column, then
        // trailing glue.
        bar.appendLeadingGlue();
        bar.nextColumn();
        for (int i = 0; i < b.length; i++) {
            bar.add(b[i]);
            bar.nextColumn();
            bar.appendSeparator();
            bar.nextColumn();
        }
        bar.appendTrailingGlue();
        JPanel panel = bar.getPanel();
        panel.setSize(600, 40);
        panel.doLayout();
        // Buttons keep their preferred widths and are separated by gaps.
        assertTrue(b[0].getX() + b[0].getWidth() < b[1].getX());
        assertTrue(b[1].getX() + b[1].getWidth() < b[2].getX());
        assertEquals(b[0].getPreferredSize().width, b[0].getWidth());
        int left = b[0].getX();
        // Subtracting 7 units for the separator after the last button shows that both glues share
        // the spare width equally, within one pixel of rounding.
        int right = 600 - b[2].getX() - b[2].getWidth() - LayoutUnits.getPreferredPixels(7, panel);
        assertTrue(Math.abs(left - right) <= 1, left + " vs " + right);
    }

    @Test
    void gradientPanelPaintsFromItsOwnEdgeThenItsChildren() {
        JPanel parent = new JPanel(null);
        GradientPanel panel = new GradientPanel();
        panel.setForeground(Color.BLUE);
        panel.setBackground(Color.WHITE);
        panel.setBorderWidth(4);
        panel.setLayout(new BorderLayout());
        JLabel label = new JLabel("Titulo");
        label.setOpaque(true);
        label.setBackground(Color.RED);
        panel.add(label);
        parent.add(panel);
        // The 40 px offset in the parent lets the check at x=1 show that painting starts at the
        // panel's own edge rather than at a parent coordinate.
        panel.setBounds(40, 0, 120, 60);
        panel.doLayout();
        BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
        // The image matches the panel's size, so the pixel positions checked below are
        // panel-local.
        panel.paint(img.createGraphics());
        // Non-zero alpha at x=1 means the 4 px rim was painted. The centre must show the opaque
        // red label, painted after the panel, and x=2, still inside the rim, must not be label
        // red.
        assertNotEquals(0, img.getRGB(1, 30) >>> 24, "rim left unpainted at its own left edge");
        assertEquals(Color.RED.getRGB(), img.getRGB(60, 30));
        assertNotEquals(Color.RED.getRGB(), img.getRGB(2, 30));
    }
}
