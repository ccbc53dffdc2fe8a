/* Stand-in (stubs/) for the platform's plain-text check box. */
package za.co.sb.core.client.components.checkbox;

import javax.swing.JCheckBox;

public class SBCheckbox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public SBCheckbox() {
		super();
	}

	public SBCheckbox(String text) {
		super(text);
	}

	/**
	 * Whether it is ticked, as a Boolean.
	 */
	public Object getObjectFromComponent() {
		return isSelected();
	}
}
