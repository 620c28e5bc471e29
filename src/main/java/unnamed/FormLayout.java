/*
 * Lays out a container's components on one line of cells, left to right. The cells are built one at a
 * time at a cursor: appendColumn or appendRow gives the cursor's cell its spec, appendNarrow its
 * leading gap, and nextColumn moves the cursor on (new cells start as DEFAULT_COLUMN). A component is added with its
 * cell index as constraint. A cell is as wide as its spec says, at least its components' preferred width, plus its gap; extra
 * width goes to cells by resize weight; components fill or centre in their cell, at preferred height,
 * vertically centred.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FormLayout implements LayoutManager2 {
    private static final SizeMeasure MIN_WIDTH = new SizeMeasure() {
        public int measure(Component c) {
            return c.getMinimumSize().width;
        }
    };
    private static final SizeMeasure PREF_WIDTH = new SizeMeasure() {
        public int measure(Component c) {
            return c.getPreferredSize().width;
        }
    };

    private final List specs = new ArrayList();
    private final List gaps = new ArrayList();
    private final Map cells = new HashMap();
    private int column;

    public FormLayout(ColumnSpec[] columns, RowSpec[] rows) {
        for (int i = 0; i < columns.length; i++) {
            specs.add(columns[i]);
            gaps.add(Integer.valueOf(0));
        }
        for (int i = 0; i < rows.length; i++) {
            specs.add(rows[i]);
            gaps.add(Integer.valueOf(0));
        }
    }

    private void ensureCell() {
        while (specs.size() <= column) {
            specs.add(LayoutConstants.DEFAULT_COLUMN);
            gaps.add(Integer.valueOf(0));
        }
    }

    /** Gives the cell at the cursor the given column spec. */
    final void appendColumn(ColumnSpec spec) {
        ensureCell();
        specs.set(column, spec);
    }

    /** Gives the cell at the cursor the given row spec, which centres its components. */
    final void appendRow(RowSpec spec) {
        ensureCell();
        specs.set(column, spec);
    }

    /** Gives the cell at the cursor a leading gap of the given pixels. */
    final void appendNarrow(int gap) {
        ensureCell();
        gaps.set(column, Integer.valueOf(gap));
    }

    final int getColumn() {
        ensureCell();
        return column;
    }

    final void nextColumn() {
        column++;
    }

    public final void addLayoutComponent(Component comp, Object constraints) {
        cells.put(comp, constraints);
    }

    public final void addLayoutComponent(String name, Component comp) {
    }

    public final void removeLayoutComponent(Component comp) {
        cells.remove(comp);
    }

    private int[] widths(Container parent) {
        int[] w = new int[specs.size()];
        for (int i = 0; i < w.length; i++) {
            List comps = new ArrayList();
            for (Iterator it = cells.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                if (((Integer) e.getValue()).intValue() == i && ((Component) e.getKey()).isVisible()) {
                    comps.add(e.getKey());
                }
            }
            w[i] = ((Integer) gaps.get(i)).intValue()
                    + Math.max(((FormSpec) specs.get(i)).size.maxSize(parent, comps, MIN_WIDTH, PREF_WIDTH, PREF_WIDTH),
                    LayoutUnits.PREFERRED_SIZE.maxSize(parent, comps, MIN_WIDTH, PREF_WIDTH, PREF_WIDTH));
        }
        return w;
    }

    public final Dimension preferredLayoutSize(Container parent) {
        int width = 0;
        int[] w = widths(parent);
        for (int i = 0; i < w.length; i++) {
            width += w[i];
        }
        int height = 0;
        for (Iterator it = cells.keySet().iterator(); it.hasNext(); ) {
            height = Math.max(height, ((Component) it.next()).getPreferredSize().height);
        }
        Insets in = parent.getInsets();
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public final Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public final Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public final void layoutContainer(Container parent) {
        int[] w = widths(parent);
        Insets in = parent.getInsets();
        int extra = parent.getWidth() - preferredLayoutSize(parent).width;
        double weights = 0;
        for (int i = 0; i < w.length; i++) {
            weights += ((FormSpec) specs.get(i)).resizeWeight;
        }
        int[] x = new int[w.length];
        int pos = in.left;
        for (int i = 0; i < w.length; i++) {
            if (extra > 0 && weights > 0) {
                w[i] += (int) (extra * ((FormSpec) specs.get(i)).resizeWeight / weights);
            }
            x[i] = pos;
            pos += w[i];
        }
        int rowHeight = parent.getHeight() - in.top - in.bottom;
        for (Iterator it = cells.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            Component c = (Component) e.getKey();
            int i = ((Integer) e.getValue()).intValue();
            FormSpec spec = (FormSpec) specs.get(i);
            int gap = ((Integer) gaps.get(i)).intValue();
            Dimension pref = c.getPreferredSize();
            int cw = w[i] - gap;
            int cx = x[i] + gap;
            if ("center".equals(spec.alignment) && pref.width < cw) {
                cx += (cw - pref.width) / 2;
                cw = pref.width;
            }
            int ch = Math.min(pref.height, rowHeight);
            c.setBounds(cx, in.top + (rowHeight - ch) / 2, cw, ch);
        }
    }

    public final float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public final float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public final void invalidateLayout(Container target) {
    }
}
