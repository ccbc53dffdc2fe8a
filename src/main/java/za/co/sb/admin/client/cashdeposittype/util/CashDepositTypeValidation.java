package za.co.sb.admin.client.cashdeposittype.util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * Provides utility methods that can be shared between classes doing cash
 * deposit type validations.
 */
public class CashDepositTypeValidation {

	public static final String ERROR_MANDATORY_FIELD = "gERRmandatoryField";

	/**
	 * Check if a text field is empty and set the error and an SBMessage.
	 * 
	 * @param messages
	 * @param textField
	 * @param params
	 */
	public static void addErrorToEmptyField(List<SBMessage> messages, SBTextField textField, String... params) {
		// The text is trimmed first, so a field holding only spaces counts as empty and is
		// flagged.
		if (StringUtils.isEmpty(textField.getText().trim())) {
			textField.setInError(ERROR_MANDATORY_FIELD, params);
			// Appends to the caller's list instead of replacing it, so one list can collect errors
			// from several fields in a single pass.
			messages.add(new SBMessage(0, ERROR_MANDATORY_FIELD, params));
		}
	}

	/**
	 * Check if a combobox is empty and set the error and an SBMessage.
	 * 
	 * @param messages
	 * @param comboField
	 * @param params
	 */
	public static void addErrorToEmptyField(List<SBMessage> messages, SBJComboBox comboField, String... params) {
		// Only a null selection counts as empty. Any selected item passes, whatever its value.
		if (comboField.getSelectedItem() == null) {
			comboField.setInError(ERROR_MANDATORY_FIELD, params);
			messages.add(new SBMessage(0, ERROR_MANDATORY_FIELD, params));
		}
	}

}
