/* Stand-in (stubs/) for the platform's plain-text radio button. */
package za.co.sb.core.client.components.button;

import javax.swing.JRadioButton;

public class SBRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;
}
