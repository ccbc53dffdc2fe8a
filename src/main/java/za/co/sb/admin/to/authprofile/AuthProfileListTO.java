/*
 * Gathers what an export of authorisation profiles needs. It holds three customer header Strings
 * and a final profile list that starts empty. Producers set the header and add profiles through
 * the getter.
 */
package za.co.sb.admin.to.authprofile;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A customer's authorisation profiles, for their export.
 */
public class AuthProfileListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerName;
	private String customerId;
	/**
	 * A status as text; nothing here limits its values.
	 */
	private String customerStatus;
	/**
	 * Final, so the list can be filled but not replaced, and an empty result is an empty list.
	 */
	private final List<AuthProfileTO> authProfileTOList = new ArrayList<AuthProfileTO>();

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

	public List<AuthProfileTO> getAuthProfileTOList() {
		return authProfileTOList;
	}
}
