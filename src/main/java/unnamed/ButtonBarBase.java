/*
 * Builds a bar on a panel with a FormLayout, one cell at a time: append* set the cell at the cursor,
 * add puts a component into it, nextColumn moves on. getPanel returns the panel to show.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class ButtonBarBase {
    protected final FormLayout builder;
    private final JPanel container;

    protected ButtonBarBase(FormLayout layout, JPanel container) {
        this.builder = layout;
        this.container = container;
        container.setLayout(layout);
    }

    public final JPanel getPanel() {
        return container;
    }

    /** Adds the component to the cell at the cursor. */
    public final void add(JComponent c) {
        container.add(c, Integer.valueOf(builder.getColumn()));
    }

    public final void nextColumn() {
        builder.nextColumn();
    }

    /** Makes the cell at the cursor a glue cell that takes the extra width on the left. */
    public final void appendLeadingGlue() {
        builder.appendColumn(LayoutConstants.GLUE_COLUMN);
    }

    /** Makes the cell at the cursor a glue cell that takes the extra width on the right. */
    public final void appendTrailingGlue() {
        builder.appendColumn(LayoutConstants.GLUE_COLUMN);
    }

    /** Makes the cell at the cursor a separating gap. */
    public final void appendSeparator() {
        builder.appendColumn(LayoutConstants.SEPARATOR_COLUMN);
    }

    /** @return the gap (1 dialog unit, in pixels) before a narrow component */
    protected final int narrowGap() {
        return LayoutUnits.getPreferredPixels(1, container);
    }
}
