/*
 * Carries a flag that tells a print from an export, together with a customer status string that is
 * stored as given, with no check against any set of codes.
 */
package za.co.sb.admin.to.customeruseraccount;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for the signed-in user's customer status (ACT: active) for a print or an export of its user accounts.
 */
public class CustomerUserAccountPrintExportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean that starts false, so an object whose setter was never called reads as
	 * not a print.
	 */
	private boolean printAction;
	private String customerStatus;

	public boolean isPrintAction() {
		return printAction;
	}

	public void setPrintAction(boolean printAction) {
		this.printAction = printAction;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}
}
