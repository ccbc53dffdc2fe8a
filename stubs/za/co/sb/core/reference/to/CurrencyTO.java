/* Stand-in (stubs/) for the platform's reference data: a currency. */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class CurrencyTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String currencyCode;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
