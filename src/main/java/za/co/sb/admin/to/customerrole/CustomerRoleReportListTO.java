/*
 * Bundles a role list with the customer's name, id and status as text for one export.
 */
package za.co.sb.admin.to.customerrole;

import za.co.sb.core.to.TransferObject;

/**
 * The customer role list to export, with the customer it belongs to.
 */
public class CustomerRoleReportListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Created up front, so getCustomerRolesList starts non-null; the setter replaces the whole
	 * object, not its contents, and accepts null.
	 */
	private CustomerRoleListTO customerRolesList = new CustomerRoleListTO();
	private String customerName;
	private String customerId;
	/**
	 * Status kept as text; nothing here ties it to the status values of the roles.
	 */
	private String customerStatus;

	public CustomerRoleListTO getCustomerRolesList() {
		return customerRolesList;
	}

	public void setCustomerRolesList(CustomerRoleListTO customerRolesList) {
		this.customerRolesList = customerRolesList;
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
}
