/*
 * Assembles a bar of components on a new panel laid out by a FormLayout that starts with one
 * default column and no rows. The public constructor chains through two private ones, so the panel
 * and the layout both exist before they are handed to the superclass. Each add method does its
 * append or add step first and calls nextColumn last, so components are placed in the order the
 * methods are called. addButtons marks every button as narrow and puts a separator between
 * neighbouring buttons.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds a bar of buttons and other components, adding each component
 * and then moving on to the next column.
 */
public final class ButtonBar extends ButtonBarBase {

    /**
     * Holds the default column specification.
     */
    private static final ColumnSpec[] COLUMN_SPECS = {LayoutConstants.DEFAULT_COLUMN,};

    /**
     * Holds the default row specification.
     */
    private static final RowSpec[] ROW_SPECS = {};

    /**
     * Holds the name of the client property used to specify that a component
     * shall have narrow appearance.
     *
     * @see #addNarrowComponent(javax.swing.JComponent)
     */
    private static final String NARROW_KEY = "jgoodies.isNarrow";

    // Instance Creation ********************************************************

    /**
     * Constructs a ButtonBar on a new panel without a layout manager.
     */
    public ButtonBar() {
        // The panel is given a null layout manager; the FormLayout is created in the next
        // constructor and passed to the superclass together with this panel.
        this(new JPanel(null));
    }

    /**
     * Constructs a ButtonBar using the given panel as container.
     *
     * @param container a panel used to add the components to
     */
    private ButtonBar(JPanel container) {
        // Every instance is built from the same static COLUMN_SPECS and ROW_SPECS arrays.
        this(new FormLayout(COLUMN_SPECS, ROW_SPECS), container);
    }

    /**
     * Constructs a ButtonBar with the given layout and container.
     *
     * @param layout    the layout
     * @param container a panel used to add the components to
     */
    private ButtonBar(FormLayout layout,
                      JPanel container) {
        super(layout, container);
    }

    /**
     * Adds the given buttons using {@link #addNarrowComponent(JComponent)}
     * and a separator between two buttons.
     *
     * @param buttons the buttons to be added
     */
    private void addButtons(JButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            addNarrowComponent(buttons[i]);
            // The guard leaves out a separator after the last button: three buttons give button,
            // separator, button, separator, button. An empty array adds nothing.
            if (i < buttons.length - 1) {
                addSeparator();
            }
        }
    }

    // Adding Components ****************************************************

    /**
     * Appends the related gap spec, adds the component and moves to the
     * next column.
     *
     * @param button the component to add
     */
    private void addComponent(JComponent button) {
        builder.appendColumn(LayoutConstants.RELATED_GAP_COLUMN);
        add(button);
        nextColumn();
    }

    /**
     * Appends a narrow component to the button bar. The component is
     * flagged with the {@code "jgoodies.isNarrow"} client property.
     *
     * @param button the component to be added
     */
    private void addNarrowComponent(JComponent button) {
        builder.appendColumn(LayoutConstants.RELATED_GAP_COLUMN);
        builder.appendNarrow(narrowGap());
        // The flag is set before add, so the component already carries it when it enters the
        // container.
        button.putClientProperty(NARROW_KEY, Boolean.TRUE);
        add(button);
        nextColumn();
    }

    /**
     * Appends leading glue.
     */
    private void addLeadingGlue() {
        appendLeadingGlue();
        nextColumn();
    }

    /**
     * Appends a separator.
     */
    private void addSeparator() {
        appendSeparator();
        nextColumn();
    }

    /**
     * Appends trailing glue.
     */
    private void addTrailingGlue() {
        appendTrailingGlue();
        nextColumn();
    }

    /**
     * Appends a row spec built from the given size and moves to the next
     * column.
     *
     * @param size the size of the spec to be appended
     */
    private void addRowSpec(SizeSpec size) {
        // The given size is combined with RowSpec.ALIGNMENT and 0.0 into a new RowSpec.
        builder.appendRow(new RowSpec(RowSpec.ALIGNMENT, size, 0.0));
        nextColumn();
    }

}
