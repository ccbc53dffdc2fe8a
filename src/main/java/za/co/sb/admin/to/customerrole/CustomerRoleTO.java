/*
 * Carries one customer role row as plain values; nothing here checks the flag's letter or keeps
 * the count and statuses consistent.
 */
package za.co.sb.admin.to.customerrole;

import za.co.sb.core.to.TransferObject;

/**
 * One role of a customer: its name, description, self-administration flag ('Y' or 'N'), the number
 * of user accounts holding it and its status.
 */
public class CustomerRoleTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed key, null until set.
	 */
	private Long customerRoleKey;
	private String roleName;
	private String roleDescription;
	/**
	 * Primitive char, so when never set it holds the zero char rather than 'Y' or 'N';
	 * CustomerRoleListQueryTO uses a boxed Character for the same flag.
	 */
	private char selfAdmin;
	/**
	 * Primitive int, 0 when never set; it is a stored count, not worked out from any list here.
	 */
	private int userCount;
	/**
	 * Action, authorise status, status description and endorse status are separate texts; setting
	 * one does not change another.
	 */
	private String action;
	private String authoriseStatus;
	private String statusDescription;
	private String endorseStatus;
	/**
	 * Boxed, null until set; this class does not change it.
	 */
	private Long version;

	public Long getCustomerRoleKey() {
		return customerRoleKey;
	}

	public void setCustomerRoleKey(Long customerRoleKey) {
		this.customerRoleKey = customerRoleKey;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleDescription() {
		return roleDescription;
	}

	public void setRoleDescription(String roleDescription) {
		this.roleDescription = roleDescription;
	}

	public char getSelfAdmin() {
		return selfAdmin;
	}

	public void setSelfAdmin(char selfAdmin) {
		this.selfAdmin = selfAdmin;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getEndorseStatus() {
		return endorseStatus;
	}

	public void setEndorseStatus(String endorseStatus) {
		this.endorseStatus = endorseStatus;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
