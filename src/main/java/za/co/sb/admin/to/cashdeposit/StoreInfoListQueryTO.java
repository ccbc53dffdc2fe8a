/*
 * Carries the single value that a cash store list lookup needs.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for a customer's cash stores.
 */
public class StoreInfoListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null when no customer is set.
	 */
	private Long customerId;

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
}
