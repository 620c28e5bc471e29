/*
 * Component with a rounded rim: arc is the corner arc, depth the rim width in pixels (set through
 * setBorderWidth); setMargin keeps children that many pixels from the edges.
 */
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public abstract class BorderedComponent extends JComponent {
    protected int arc = 12;
    protected int depth = 4;

    public void setBorderWidth(int borderWidth) {
        depth = borderWidth;
        repaint();
    }

    public final void setMargin(int margin) {
        setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
        revalidate();
    }
}
