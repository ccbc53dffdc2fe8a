/* Stand-in (stubs/) for the platform's modal dialogs whose texts are i18n keys. */
package za.co.sb.core.client.components.dialog;

import javax.swing.JOptionPane;

import za.co.sb.core.client.internationalizer.Internationalizer;

public final class SBI18NDisplayDialog {

	private SBI18NDisplayDialog() {
	}

	/**
	 * @return the index of the option chosen, 0 for the first
	 */
	public static int showI18NOptionsDialog(String messageKey, String titleKey, int optionType, int messageType, String[] optionKeys) {
		Internationalizer internationalizer = Internationalizer.getInstance();
		Object[] options = new Object[optionKeys.length];
		for (int i = 0; i < options.length; i++) {
			options[i] = internationalizer.retrieveValue(optionKeys[i]);
		}
		return JOptionPane.showOptionDialog(null, internationalizer.retrieveValue(messageKey), internationalizer.retrieveValue(titleKey),
				optionType, messageType, null, options, options[0]);
	}
}
