/*
 * Carries the whole list as one string; no method here splits it, so whoever reads the value must
 * do that.
 */
package za.co.sb.admin.to.stoppayment;

import za.co.sb.core.to.TransferObject;

/**
 * The country codes, split by |, of the accounts whose stop payments may be seen.
 */
public class StopPaymentCountryCodeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String listCountryCode;

	public String getListCountryCode() {
		return listCountryCode;
	}

	public void setListCountryCode(String listCountryCode) {
		this.listCountryCode = listCountryCode;
	}
}
