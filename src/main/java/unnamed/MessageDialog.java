/*
 * Shows a modal message dialog from its constructor, optionally after a system beep, and then
 * hands focus back to the parent component; the constructed object keeps no state.
 */
package unnamed;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JOptionPane;

/**
 * Display a message to the user.
 *
 */
public class MessageDialog {

    /**
     * Constructor.
     *
     * @param parent      the parent component, may be null
     * @param heading     the dialog title
     * @param message     the message to show
     * @param messageType the JOptionPane message type
     */
    public MessageDialog(final Component parent, final String heading, final String message, final int messageType) {
        // Same as the full constructor with no beep.
        this(parent, heading, message, messageType, false);
    }

    /**
     * Constructor.
     *
     * @param parent       the parent component, may be null
     * @param heading      the dialog title
     * @param message      the message to show
     * @param messageType  the JOptionPane message type
     * @param beepAndFlash true to beep before showing the message
     */
    public MessageDialog(final Component parent, final String heading, final String message,
                         final int messageType, final boolean beepAndFlash) {
        if (beepAndFlash) {
            Toolkit.getDefaultToolkit().beep();
        }
        // showMessageDialog blocks until the user dismisses the dialog, so the constructor returns
        // only after that.
        JOptionPane.showMessageDialog(parent, message, heading, messageType);
        // With a null parent the dialog is shown without an owner and no focus request is made.
        if (parent != null) {
            parent.requestFocus();
        }
    }

}
