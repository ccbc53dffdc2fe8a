/*
 * Carries one reason as its description text only; each debit order, cheque book, cheque range and
 * single cheque object holds one of these.
 */
package za.co.sb.admin.to.stoppayment;

import za.co.sb.core.to.TransferObject;

/**
 * A reason a stop payment may be made for.
 */
public class StopPaymentReasonTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
