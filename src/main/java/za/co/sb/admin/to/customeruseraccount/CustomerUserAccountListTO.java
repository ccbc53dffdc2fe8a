/*
 * Holds one customer's user account rows together with the customer's name, id, status and bank
 * BIC, so the rows and the customer they belong to travel as one object. The rows sit in a raw
 * List, which is why the class suppresses raw-type warnings; nothing checks the type of the
 * elements.
 */
package za.co.sb.admin.to.customeruseraccount;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Customer user accounts (CustomerUserAccountTO elements), with the customer they belong to and the BIC of its bank for a report.
 */
@SuppressWarnings("rawtypes")
public class CustomerUserAccountListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so the getter returns a list until a setter passes null. The getter
	 * hands out this same list, so a caller that adds to it fills this object.
	 */
	private List customerUserAccountsList = new ArrayList();
	private String customerName;
	private String customerId;
	private String customerStatus;
	private String bic;

	public List getCustomerUserAccountsList() {
		return customerUserAccountsList;
	}

	/**
	 * Stores the given reference as is, without copying, so later changes to the caller's list
	 * show here too.
	 */
	public void setCustomerUserAccountsList(List customerUserAccountsList) {
		this.customerUserAccountsList = customerUserAccountsList;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}
}
