/*
 * JLabel that takes its colour and font from the look and feel's titled-border settings and
 * reapplies them on every updateUI, including the call JLabel's constructor makes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

public final class TitleLabel extends JLabel {

	TitleLabel() {
	}

	public final void updateUI() {
		super.updateUI();
		Color tc = titleColor();
		if (tc != null) {
			setForeground(tc);
		}
		setFont(titleFont());
	}

	private static Color titleColor() {
		return UIManager.getColor("TitledBorder.titleColor");
	}

	private static Font titleFont() {
		if (PlatformInfo.usesBoldTitles()) {
			// On bold-title platforms the plain label font made bold is used instead of the
			// titled-border font.
			return UIManager.getFont("Label.font").deriveFont(Font.BOLD);
		} else {
			return UIManager.getFont("TitledBorder.font");
		}
	}
}
