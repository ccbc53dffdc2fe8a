/*
 * Carries one role assignment of a user account as plain fields with getters and setters. It
 * checks nothing: the start and end dates are not ordered against each other, and selfAdmin may
 * hold any char.
 */
package za.co.sb.admin.to.customeruseraccount;

import za.co.sb.core.to.TransferObject;

/**
 * A role held by a user account, from its start to its end date (epoch milliseconds); selfAdmin 'Y' or 'N'.
 */
public class CustomerUserAccountRoleTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Two separate keys: entityKey for this assignment's own record and customerRoleKey for the
	 * role. Both are boxed, so either is null until set.
	 */
	private Long entityKey;
	private Long customerRoleKey;
	private String userRoleName;
	/**
	 * A primitive char starts as the char zero, which is neither 'Y' nor 'N', so a reader sees
	 * that value until the setter runs.
	 */
	private char selfAdmin;
	/**
	 * Boxed, so either date may be null; nothing here requires endDate to come after startDate.
	 */
	private Long startDate;
	private Long endDate;
	/**
	 * Boxed and kept exactly as set; nothing in this class changes or compares it.
	 */
	private Long version;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getCustomerRoleKey() {
		return customerRoleKey;
	}

	public void setCustomerRoleKey(Long customerRoleKey) {
		this.customerRoleKey = customerRoleKey;
	}

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public char getSelfAdmin() {
		return selfAdmin;
	}

	public void setSelfAdmin(char selfAdmin) {
		this.selfAdmin = selfAdmin;
	}

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
