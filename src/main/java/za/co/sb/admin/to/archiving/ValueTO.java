/*
 * A two-String pair. value holds an Operation constant's name that Operation.valueOf turns back
 * into the enum, throwing IllegalArgumentException for any other name.
 */
package za.co.sb.admin.to.archiving;

import za.co.sb.core.to.TransferObject;

/**
 * An operation a criterion offers: its text key suffix and its Operation name.
 */
public class ValueTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
