/*
 * Carries one row of a customer user account list as a plain holder with getters and setters and
 * no logic. Several flags are Strings rather than booleans, so the same object can carry whatever
 * text the row shows, while mobileAccess stays a primitive boolean. A list of these sits in
 * CustomerUserAccountListTO, whose raw List does not enforce the element type.
 */
package za.co.sb.admin.to.customeruseraccount;

import za.co.sb.core.to.TransferObject;

/**
 * One customer user account as a list shows it: dates as epoch milliseconds, action and authorise status, suspended T/F, selfAdministrator true/false (or Y/N, Yes/No in an export or print line).
 */
public class CustomerUserAccountTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it is null until set.
	 */
	private Long entityKey;
	private String userAccountName;
	private String personName;
	private String personId;
	private String authorisationClass;
	/**
	 * All three dates are boxed Longs, so any of them may be null, lastLoginDate as much as the
	 * others. The values are not checked against each other.
	 */
	private Long startDate;
	private Long endDate;
	private Long lastLoginDate;
	private String action;
	private String authoriseStatus;
	/**
	 * A String, not a boolean, so any text set here passes through unchanged; code that reads it
	 * has to compare strings rather than test a flag.
	 */
	private String suspended;
	/**
	 * Also a String, whereas CustomerUserAccountListQueryTO keeps a boolean under the same name;
	 * moving a value between the two needs an explicit conversion.
	 */
	private String selfAdministrator;
	/**
	 * A primitive boolean that starts false, matching the primitive flag of the same name in
	 * CustomerUserAccountListQueryTO.
	 */
	private boolean mobileAccess;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getUserAccountName() {
		return userAccountName;
	}

	public void setUserAccountName(String userAccountName) {
		this.userAccountName = userAccountName;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getAuthorisationClass() {
		return authorisationClass;
	}

	public void setAuthorisationClass(String authorisationClass) {
		this.authorisationClass = authorisationClass;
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

	public Long getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Long lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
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

	public String getSuspended() {
		return suspended;
	}

	public void setSuspended(String suspended) {
		this.suspended = suspended;
	}

	public String getSelfAdministrator() {
		return selfAdministrator;
	}

	public void setSelfAdministrator(String selfAdministrator) {
		this.selfAdministrator = selfAdministrator;
	}

	public boolean isMobileAccess() {
		return mobileAccess;
	}

	public void setMobileAccess(boolean mobileAccess) {
		this.mobileAccess = mobileAccess;
	}
}
