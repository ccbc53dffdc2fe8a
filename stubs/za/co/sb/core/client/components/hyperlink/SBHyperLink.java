/* Stand-in (stubs/) for the platform's hyperlink: underlined link-coloured text with a hand cursor that fires its action listeners. */
package za.co.sb.core.client.components.hyperlink;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JButton;

public class SBHyperLink extends JButton {

	private static final long serialVersionUID = 1L;

	public SBHyperLink() {
		this(null);
	}

	public SBHyperLink(String text) {
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalAlignment(LEFT);
		setForeground(Color.BLUE);
		setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * An action without a name leaves the link's text as it is.
	 */
	@Override
	protected void configurePropertiesFromAction(Action action) {
		String text = getText();
		super.configurePropertiesFromAction(action);
		if (action == null || action.getValue(Action.NAME) == null) {
			setText(text);
		}
	}
}
