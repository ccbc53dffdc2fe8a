/*
 * Carries a single customer key to the lookup of account groups; the key stays null until it is
 * set.
 */
package za.co.sb.admin.to.lmsaccountgroup;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for a customer's active LMS account groups.
 */
public class LMSAccountGroupQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}
}
