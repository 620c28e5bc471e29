/*
 * Paints a stack of rounded rectangles shaded between the foreground and background colours, then
 * its children, and keeps the margin equal to the border width.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public final class GradientPanel extends BorderedComponent {

    public boolean inset = false;

    @Override
    public final void paint(Graphics g) {
        Rectangle bounds = getBounds();
        Color[] gradient = ColorGradient.create(getForeground(), getBackground(), depth);
        // Draws from the outermost rectangle inward: with depth 3, i=0 fills the full height with
        // gradient[3], and i=3 is 6 pixels shorter with gradient[0]. Height always shrinks, width
        // only when inset.
        for (int i = 0; i <= depth; i++) {
            g.setColor(gradient[depth - i]);
            g.fillRoundRect(inset ? i : 0, i, inset ? bounds.width - 2 * i : bounds.width, bounds.height - 2 * i, arc, arc);
        }
        paintChildren(g);
    }

    @Override
    public final void setBorderWidth(int _borderWidth) {
        super.setMargin(_borderWidth);
        super.setBorderWidth(_borderWidth);
    }
}
