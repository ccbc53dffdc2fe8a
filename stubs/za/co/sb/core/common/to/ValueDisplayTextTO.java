/* Stand-in (stubs/) for the platform's value with its display text. Placeholder by fw-tables for the combo cells of tables; fw-services owns this type. */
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
}
