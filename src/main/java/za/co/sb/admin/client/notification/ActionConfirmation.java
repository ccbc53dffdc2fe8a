package za.co.sb.admin.client.notification;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * Provides action against notification actions confirmation utilities
 * 
 */
public class ActionConfirmation implements NotificationCommonConstants {

	/*
	 * Default button list for the confirmation dialog
	 */
	private static final String[] DEFAULT_OPTIONS = { "INIproceed", "INIcancel" };

	/*
	 * key of confirmation message
	 */
	private String messageKey;

	/*
	 * key of confirmation title
	 */
	private String titleKey;

	/**
	 * Constructs the Action confirmation
	 * 
	 * @param messageKey
	 *            confirmation message key
	 */
	public ActionConfirmation(String messageKey) {
		this.messageKey = messageKey;
		// The one-argument form always titles the dialog with the warning message key.
		this.titleKey = WARNING_MESSAGE_KEY;
	}

	/**
	 * Constructs the Action confirmation
	 * 
	 * @param messageKey
	 *            confirmation message key
	 * @param titleKey
	 *            confirmation title key
	 */
	public ActionConfirmation(String messageKey, String titleKey) {
		this.messageKey = messageKey;
		this.titleKey = titleKey;
	}

	/**
	 * Prompts the confirmation message
	 * 
	 * @param messageParams
	 *            parameters of the confirmation message
	 * @return true if user confirms positively else false
	 */
	public boolean requestConfirmation(String... messageParams) {

		/*
		 * Defining the messages
		 */
		SBMessage confirmationMessage = new SBMessage(2, messageKey, messageParams);

		// DEFAULT_OPTIONS fixes the button order: index 0 is proceed and index 1 is cancel.
		int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(confirmationMessage, this.titleKey, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, DEFAULT_OPTIONS);

		// Only proceed confirms. Cancel, or any other returned index, counts as refusal.
		return (optionSelected == 0);

	}

}
