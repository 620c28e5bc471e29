/*
 * Lays out a heading panel: the label (first child) at its preferred width, aligned left, centre or
 * right, and the separators (other children) filling the free width beside it. Separators are
 * centred on the label's height, or placed at its lower part when not centred.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class HeadingLayout implements LayoutManager {
    /**
     * When true, separators are centred in the content height; otherwise their top sits at two
     * thirds of it, for example at in.top + 20 when the height is 30.
     */
    private final boolean centerSeparators;

    HeadingLayout(boolean centerSeparators) {
        this.centerSeparators = centerSeparators;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        // Only the label (the first child) sets the preferred size, so the separators add no width
        // and the panel needs at least one child.
        Dimension d = parent.getComponent(0).getPreferredSize();
        Insets in = parent.getInsets();
        return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        JLabel label = (JLabel) parent.getComponent(0);
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        Dimension lp = label.getPreferredSize();
        // This is the space kept between the label and each separator: 3 units, converted to
        // pixels through LayoutUnits for the label's font.
        int gap = LayoutUnits.getPreferredPixels(3, label);
        int align = label.getHorizontalAlignment();
        int lx = in.left;
        // With a content width of 200 and a label 60 wide, CENTER puts the label at in.left + 70
        // and RIGHT at in.left + 140. Any other alignment leaves it at in.left.
        if (align == SwingConstants.CENTER) {
            lx += (width - lp.width) / 2;
        } else if (align == SwingConstants.RIGHT) {
            lx += width - lp.width;
        }
        label.setBounds(lx, in.top, lp.width, height);
        // A second child is required here. Its preferred height is also used for the optional
        // third child.
        int sepHeight = parent.getComponent(1).getPreferredSize().height;
        int sy = in.top + (centerSeparators ? (height - sepHeight) / 2 : height - height / 3);
        // Only a LEFT-aligned label has the second child after it. Otherwise the second child
        // fills the space from the left inset up to the gap before the label.
        if (align == SwingConstants.LEFT) {
            parent.getComponent(1).setBounds(lx + lp.width + gap, sy, width - lp.width - gap, sepHeight);
        } else {
            parent.getComponent(1).setBounds(in.left, sy, lx - in.left - gap, sepHeight);
        }
        // A third child runs from after the label's gap to the right edge of the content area.
        if (parent.getComponentCount() > 2) {
            int x2 = lx + lp.width + gap;
            parent.getComponent(2).setBounds(x2, sy, in.left + width - x2, sepHeight);
        }
    }
}
