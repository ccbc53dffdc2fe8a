/*
 * Holds the filters of a customer role search on top of the query values of
 * ListQueryTransferObject.
 */
package za.co.sb.admin.to.customerrole;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Search for a customer's roles by name, status action ("A" active, "I" inactive) and
 * self-administration flag; an unset filter matches every role.
 */
public class CustomerRoleListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null means no customer is set.
	 */
	private Long customerKey;
	private String roleName;
	private String action;
	/**
	 * Boxed Character, so null leaves this filter off; CustomerRoleTO keeps the same flag as a
	 * primitive char, which cannot be null.
	 */
	private Character selfAdmin;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Character getSelfAdmin() {
		return selfAdmin;
	}

	public void setSelfAdmin(Character selfAdmin) {
		this.selfAdmin = selfAdmin;
	}
}
