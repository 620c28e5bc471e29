/* Column specs used by button bars: default, related gap, glue and separator. */
package unnamed;

final class LayoutConstants {
    /** Fills the column at the components' default (preferred) width. */
    static final ColumnSpec DEFAULT_COLUMN = new ColumnSpec("fill", LayoutUnits.DEFAULT_SIZE, 0.0);
    /** A gap of 3 dialog units between related components. */
    static final ColumnSpec RELATED_GAP_COLUMN = new ColumnSpec("fill", LayoutUnits.UNIT_3, 0.0);
    /** An empty column that takes the extra width. */
    static final ColumnSpec GLUE_COLUMN = new ColumnSpec("fill", LayoutUnits.ZERO_UNIT, 1.0);
    /** A gap of 7 dialog units between groups. */
    static final ColumnSpec SEPARATOR_COLUMN = new ColumnSpec("fill", LayoutUnits.UNIT_7, 0.0);

    private LayoutConstants() {
    }
}
