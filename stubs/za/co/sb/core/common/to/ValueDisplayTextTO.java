/* Stand-in (stubs/) for the platform's choice of a list: a value and the text shown for it. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class ValueDisplayTextTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String value;
	private String displayText;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	/**
	 * The display text, which a combo box shows for the choice.
	 */
	@Override
	public String toString() {
		return displayText;
	}
}
