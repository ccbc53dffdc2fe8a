/*
 * Carries a customer's persons in a raw List, so the element type is not checked at compile time.
 */
package za.co.sb.admin.to.customerperson;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Persons of a customer (CustomerPersonFullTO elements).
 */
@SuppressWarnings("rawtypes")
public class CustomerPersonFullListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, but the setter can replace it with any list, null included.
	 */
	private List customerPersons = new ArrayList();

	public List getCustomerPersons() {
		return customerPersons;
	}

	public void setCustomerPersons(List customerPersons) {
		this.customerPersons = customerPersons;
	}
}
