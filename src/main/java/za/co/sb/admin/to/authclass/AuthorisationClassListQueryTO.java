/*
 * Adds a customer key and an action String to the list-query fields of ListQueryTransferObject,
 * both null until set.
 */
package za.co.sb.admin.to.authclass;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Asks for a customer's authorisation classes; action names the use (Update, Repair) where there is one.
 */
public class AuthorisationClassListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	/**
	 * Free text, left null when there is no use; nothing here checks it against Update or Repair.
	 */
	private String action;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
