/* Stand-in (stubs/) for the platform's button whose text is an i18n key. */
package za.co.sb.core.client.components.button;

import javax.swing.JButton;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NButton extends JButton {

	private static final long serialVersionUID = 1L;

	public SBI18NButton() {
		super();
	}

	public SBI18NButton(String key) {
		super(key);
	}

	@Override
	public void setText(String key) {
		super.setText(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key));
	}
}
