/* Stand-in (stubs/) for the platform's label whose text is an i18n key; getText gives the translated text. */
package za.co.sb.core.client.components.label;

import javax.swing.JLabel;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public SBI18NLabel() {
		super();
	}

	public SBI18NLabel(String key) {
		super(key);
	}

	@Override
	public void setText(String key) {
		super.setText(key == null || key.isEmpty() ? key : Internationalizer.getInstance().retrieveValue(key));
	}
}
