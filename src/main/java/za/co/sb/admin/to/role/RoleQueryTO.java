/*
 * Both keys are boxed and null until set. A reader tells the two kinds of request apart by whether
 * roleKey is null.
 */
package za.co.sb.admin.to.role;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for one role of a customer (roleKey set) or for what any role of the customer may hold.
 */
public class RoleQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long roleKey;
	private Long customerKey;

	public Long getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(Long roleKey) {
		this.roleKey = roleKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}
}
