/* Makes labels and heading rows from texts with '&' mnemonic marks. */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

public interface LabelProvider {
    JLabel createLabel(String message);

    JLabel createTitleLabel(String message);

    JComponent createRow(String message, int horizontalAlignment);
}
