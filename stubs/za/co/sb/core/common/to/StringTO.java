/* Stand-in (stubs/) for the platform's transfer object of one text, for lists of texts sent to the server. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class StringTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final String value;

	public StringTO(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
