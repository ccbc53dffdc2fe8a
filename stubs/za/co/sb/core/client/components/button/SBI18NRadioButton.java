/* Stand-in (stubs/) for the platform's radio button whose text is an i18n key. */
package za.co.sb.core.client.components.button;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NRadioButton extends SBRadioButton {

	private static final long serialVersionUID = 1L;

	public SBI18NRadioButton() {
		super();
	}

	public SBI18NRadioButton(String key) {
		super();
		setText(key);
	}

	@Override
	public void setText(String key) {
		super.setText(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key));
	}
}
