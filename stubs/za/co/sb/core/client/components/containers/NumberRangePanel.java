/* Stand-in (stubs/) for the platform's number range panel: a heading and two amount fields, from and to. */
package za.co.sb.core.client.components.containers;

import java.awt.GridBagLayout;
import java.math.BigDecimal;

import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class NumberRangePanel extends SBPanel {

	private static final long serialVersionUID = 1L;

	private final SBTextField txtFrom = new SBTextField(10);
	private final SBTextField txtTo = new SBTextField(10);
	private final boolean mandatory;

	/**
	 * A range headed by the text of headingKey; when mandatory, both amounts must be given.
	 */
	public NumberRangePanel(String headingKey, boolean mandatory) {
		super(new GridBagLayout());
		this.mandatory = mandatory;
		txtFrom.setMinimumSize(txtFrom.getPreferredSize());
		txtTo.setMinimumSize(txtTo.getPreferredSize());
		SBDateRangePanel.layOutRange(this, new SBI18NLabel(headingKey), txtFrom, txtTo);
	}

	/**
	 * The from amount as typed, without blanks around it; null when none is typed.
	 */
	public String getFromAmount() {
		return amount(txtFrom);
	}

	/**
	 * The to amount as typed, without blanks around it; null when none is typed.
	 */
	public String getToAmount() {
		return amount(txtTo);
	}

	/**
	 * Checks the range and marks the fields in error.
	 *
	 * @return null when valid, else the first error (type 0): gERRmandatoryField (with the field's label) for a
	 *         missing amount of a mandatory range, gERRinvalidAmount (with the field's label) for a text that is
	 *         no number, ERRAmountRangeInvalid for a from amount above the to amount
	 */
	public SBMessage validateRange() {
		txtFrom.resetError();
		txtTo.resetError();
		SBMessage message = check(txtFrom, "INIfrom");
		if (message == null) {
			message = check(txtTo, "INIto");
		}
		if (message == null && getFromAmount() != null && getToAmount() != null
				&& new BigDecimal(getFromAmount()).compareTo(new BigDecimal(getToAmount())) > 0) {
			message = new SBMessage(0, "ERRAmountRangeInvalid");
			txtFrom.setInError("ERRAmountRangeInvalid");
			txtTo.setInError("ERRAmountRangeInvalid");
		}
		return message;
	}

	/**
	 * Empties both fields and takes them out of error.
	 */
	public void reset() {
		txtFrom.setText("");
		txtTo.setText("");
		txtFrom.resetError();
		txtTo.resetError();
	}

	private SBMessage check(SBTextField field, String labelKey) {
		String amount = amount(field);
		String code = null;
		if (amount == null) {
			code = mandatory ? "gERRmandatoryField" : null;
		} else {
			try {
				new BigDecimal(amount);
			} catch (NumberFormatException e) {
				code = "gERRinvalidAmount";
			}
		}
		if (code == null) {
			return null;
		}
		String label = Internationalizer.getInstance().retrieveValue(labelKey);
		field.setInError(code, label);
		return new SBMessage(0, code, label);
	}

	private static String amount(SBTextField field) {
		String text = field.getText() == null ? "" : field.getText().trim();
		return text.isEmpty() ? null : text;
	}
}
