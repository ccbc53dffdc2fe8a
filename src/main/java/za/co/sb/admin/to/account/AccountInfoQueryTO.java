/*
 * Carries the agreement key as a primitive long, so an unset key reads as 0.
 */
package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for the accounts of an agreement.
 */
public class AccountInfoQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private long agreementKey;

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}
}
