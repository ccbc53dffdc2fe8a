/*
 * Carries customer roles in a raw List that two getter names expose.
 */
package za.co.sb.admin.to.customerrole;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A customer's roles (CustomerRoleTO elements).
 */
@SuppressWarnings("rawtypes")
public class CustomerRoleListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list; the setter swaps in the given list by reference, after which both
	 * getters return that list, null included.
	 */
	private List customerRolesList = new ArrayList();

	public List getCustomerRolesList() {
		return customerRolesList;
	}

	public void setCustomerRolesList(List customerRolesList) {
		this.customerRolesList = customerRolesList;
	}

	/**
	 * The same list as {@link #getCustomerRolesList()}.
	 */
	public List getList() {
		return customerRolesList;
	}
}
