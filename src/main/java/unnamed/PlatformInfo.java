/* Facts about the running look and feel. */
package unnamed;

import javax.swing.UIManager;

final class PlatformInfo {
    private PlatformInfo() {
    }

    /** @return true under the Mac OS X (Aqua) look and feel, whose titles are bold label text */
    static boolean usesBoldTitles() {
        return "Aqua".equals(UIManager.getLookAndFeel().getID());
    }
}
