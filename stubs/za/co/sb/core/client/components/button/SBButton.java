/* Stand-in (stubs/) for the platform's plain button: the text of an i18n key, or an action's name and work. */
package za.co.sb.core.client.components.button;

import javax.swing.Action;
import javax.swing.JButton;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBButton extends JButton {

	private static final long serialVersionUID = 1L;

	public SBButton(String key) {
		super(Internationalizer.getInstance().retrieveValue(key));
	}

	public SBButton(Action action) {
		super(action);
	}
}
