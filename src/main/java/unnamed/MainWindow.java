/*
 * Top-level Swing frame that listens to its own window events. Closing it ends the process through
 * System.exit(0), every other window event triggers a repaint, and every setSize call re-centers
 * it on its parent.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * A Top-level window that centers itself when resized and exits the
 * application when closed.
 *
 */
public final class MainWindow extends JFrame implements WindowListener {

    public MainWindow() {
        // Registers the frame as its own WindowListener; without this neither the exit on close
        // nor the repaints happen.
        this.registerListeners();
    }

    /**
     * Creates a new window with a title.
     *
     * @param title the window title
     */
    private MainWindow(final String title) {
        super(title);
        this.registerListeners();
    }

    private void registerListeners() {
        this.addWindowListener(this);
    }

    private void centerOnParent() {
        // Uses the frame's AWT parent container as the reference for centering.
        WindowCentering.centerOn(this, this.getParent());
    }

    /**
     * Centers the window on the parent window.
     *
     * Overridden to auto-center the window.
     *
     * @param width the width of the window
     * @param height the height of the window
     */
    public final void setSize(final int width, final int height) {
        super.setSize(width, height);
        // Centering runs after the resize, so WindowCentering.centerOn works with the new width
        // and height.
        this.centerOnParent();
    }

    /**
     * The window has been activated.
     *
     * @param we  the event
     */
    public final void windowActivated(final WindowEvent we) {
        this.repaint();
    }

    /**
     * The window has been closed.
     *
     * @param we  the event
     */
    public final void windowClosed(final WindowEvent we) {
        this.repaint();
    }

    /**
     * The window is closing.
     *
     * @param we  the event
     */
    public final void windowClosing(final WindowEvent we) {
        // Nothing after this call runs, so any cleanup must happen before the close request
        // reaches this point.
        System.exit(0);
    }

    /**
     * The window has been deactivated.
     *
     * @param we  the event
     */
    public final void windowDeactivated(final WindowEvent we) {
        this.repaint();
    }

    /**
     * The window has been deiconified.
     *
     * @param we  the event
     */
    public final void windowDeiconified(final WindowEvent we) {
        this.repaint();
    }

    /**
     * The window has been iconified.
     *
     * @param we  the event
     */
    public final void windowIconified(final WindowEvent we) {
        this.repaint();
    }

    /**
     * The window has been opened.
     *
     * @param we  the event
     */
    public final void windowOpened(final WindowEvent we) {
        this.repaint();
    }

}
