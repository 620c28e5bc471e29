/*
 * Builds Swing labels and headings from message text in which ampersand marks give the mnemonic.
 * Plain and title labels both go through setTextWithMnemonic. createRow turns a title label into a
 * heading panel via wrapLabel, or into a bare separator for empty text. A single shared instance
 * is handed out by getInstance.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Provides a default-implementation Label Factory.
 * <p>
 * This component builds standard <code>javax.swing.JLabel</code> components.
 * <p>
 * The basic labels are prepared to receive a basic text or a text with
 * mnemonics.<br>
 * Mnemonics can be included using the following convention: if the text
 * contains a single occurrence of an '&amp;' sign, the character that follows
 * it will be assigned as the mnemonic. If the '&amp;' sign occurs more often,
 * or if it is used for another purpose, a double occurrence ("&amp;&amp;")
 * should be used to avoid triggering the mnemonic functionality.
 * 
 * @see javax.swing.JLabel
 */
public final class LabelFactory implements LabelProvider {

	private static final LabelFactory INSTANCE = new LabelFactory();
	private static final char MNEMONIC_MARKER = '&';

	public static LabelFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Builds and returns a {@link javax.swing.JLabel} for the given message.
	 * 
	 * @return the label for the message
	 */
	public final JLabel createLabel(String message) {
		JLabel label = new JLabel();
		// A null message throws NullPointerException at the indexOf call in setTextWithMnemonic.
		setTextWithMnemonic(label, message);
		return label;
	}

	/**
	 * Builds and returns a {@link javax.swing.JLabel} for the given message,
	 * using the titled border color and font and vertically centered.
	 * 
	 * @return the label for the message
	 */
	public final JLabel createTitleLabel(String message) {
		JLabel titleLabel = new TitleLabel();
		setTextWithMnemonic(titleLabel, message);
		titleLabel.setVerticalAlignment(SwingConstants.CENTER);
		return titleLabel;
	}

	/**
	 * Builds centered section heading component. The text will be centered and
	 * a line will be drawn on each side of the text.
	 * 
	 * @return the label for the message
	 */
	private JComponent createCenteredLine(String message) {
		return createRow(message, SwingConstants.CENTER);
	}

	/**
	 * Builds a heading component with the text aligned as given and a line
	 * drawn to fill; an empty text yields a plain separator.
	 */
	public final JComponent createRow(String message, int horizontalAlignment) {
		if (message == null || message.length() == 0) {
			// Null or empty text yields only a line, with no label.
			return new JSeparator();
		}

		JLabel label = createTitleLabel(message);
		// The alignment must be LEFT, CENTER or RIGHT; anything else, such as LEADING, makes
		// wrapLabel throw IllegalArgumentException.
		label.setHorizontalAlignment(horizontalAlignment);
		return wrapLabel(label);
	}

	/**
	 * Creates and returns a heading for the given label.
	 */
	private static JComponent wrapLabel(JLabel label) {

		if (label == null) {
			throw new NullPointerException("The label must not be null.");
		}
		/* Only left, center, and right alignment are supported. */
		int horAlignment = label.getHorizontalAlignment();
		if (horAlignment != SwingConstants.LEFT
				&& horAlignment != SwingConstants.CENTER
				&& horAlignment != SwingConstants.RIGHT) {
			throw new IllegalArgumentException(
					"The label's horizontal alignment must be one "
							+ "of: LEFT, CENTER, RIGHT.");
		}

		// The layout flag is the inverse of the platform's bold-titles setting.
		JPanel headingPanel = new JPanel(new HeadingLayout(!PlatformInfo.usesBoldTitles()));
		headingPanel.setOpaque(false);

		headingPanel.add(label);
		// A left or right heading gets one line filling the free side, while a centered one gets a
		// line on each side, so the panel holds two or three children.
		headingPanel.add(new JSeparator());
		if (horAlignment == SwingConstants.CENTER) {
			headingPanel.add(new JSeparator());
		}

		return headingPanel;
	}

	/**
	 * Set the text and mnemonic character of the label.
	 * 
	 * @param label
	 *            the label whose mnemonic to set up
	 * @param message
	 *            the message with an optional mnemonic
	 */
	private static void setTextWithMnemonic(JLabel label, String message) {

		// Trace: for "A&&B &Save" the doubled pair becomes one literal ampersand and the single
		// marker picks S, giving text "A&B Save" with mnemonic index 4.
		int mneIdx = message.indexOf(MNEMONIC_MARKER);
		if (mneIdx == -1) {
			label.setText(message);
			return;
		}

		int beginIdx = 0;
		int m = message.length();
		int numDoubleAmp = 0;
		int mnemonicPos = -1;
		StringBuffer help = new StringBuffer();
		do {
			int endIdx;
			// A doubled marker keeps one ampersand and is counted in numDoubleAmp, because each
			// such pair shortens the output by one character ahead of later positions.
			if (mneIdx + 1 < m && message.charAt(mneIdx + 1) == MNEMONIC_MARKER) {
				endIdx = mneIdx + 1;
				++numDoubleAmp;
			} else {
				endIdx = mneIdx;
				// Only the first single marker sets the mnemonic, yet later single markers are
				// still dropped from the text, so "a&b&c" shows "abc" with mnemonic b.
				if (mnemonicPos == -1) {
					// Subtracting the doubled pairs seen so far maps the marker's index in the
					// message to its index in the output text.
					mnemonicPos = mneIdx - numDoubleAmp;
				}
			}

			help.append(message.substring(beginIdx, endIdx));
			beginIdx = endIdx + 1;
			mneIdx = beginIdx < m ? message.indexOf(MNEMONIC_MARKER, beginIdx) : -1;
		} while (mneIdx != -1);

		help.append(message.substring(beginIdx));
		final String text = help.toString();
		label.setText(text);
		// A trailing single marker points past the end: "Ok&" gives position 2 in the
		// two-character "Ok", so no mnemonic is set.
		if (mnemonicPos != -1 && mnemonicPos < text.length()) {
			label.setDisplayedMnemonic(text.charAt(mnemonicPos));
			label.setDisplayedMnemonicIndex(mnemonicPos);
		}
	}
}
