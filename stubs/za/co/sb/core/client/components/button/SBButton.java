/* Stand-in (stubs/) for the platform's plain button: a text as given, or an action's name and work. */
package za.co.sb.core.client.components.button;

import javax.swing.Action;
import javax.swing.JButton;

public class SBButton extends JButton {

	private static final long serialVersionUID = 1L;

	public SBButton(String text) {
		super(text);
	}

	public SBButton(Action action) {
		super(action);
	}
}
