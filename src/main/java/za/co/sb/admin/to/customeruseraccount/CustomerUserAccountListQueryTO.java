/*
 * Carries the filters for one search of a customer's user accounts to the code that runs it. It
 * only holds values and does no matching itself. The caller sets the fields it needs through the
 * setters before sending it, and the receiver reads them back through the getters. Reference
 * fields start null and the boolean flags start false, so an untouched object reads as a search
 * with no filters. Whatever else a list query carries is inherited from ListQueryTransferObject.
 */
package za.co.sb.admin.to.customeruseraccount;

import za.co.sb.core.to.ListQueryTransferObject;

/**
 * Search for a customer's user accounts: in a simple search one text (commonSearchValue) matched
 * against account name, person name and user id; in an advanced one (isAdvanced) each field set;
 * custRoleKey names a role the accounts hold. An unset filter matches every account.
 */
public class CustomerUserAccountListQueryTO extends ListQueryTransferObject {

	/**
	 * Fixed at 1 so serialized instances stay readable across builds; changing it makes older
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so that null can mean no customer given; a primitive long would start at 0 instead.
	 */
	private Long customerKey;
	private String userAccountName;
	private String personName;
	private String personId;
	private String userRoleName;
	private String authorisationClass;
	/**
	 * A boxed Character rather than char, because a char has no null to stand for "any status".
	 */
	private Character status;
	/**
	 * Chooses between the simple search on commonSearchValue and the per-field search. Its
	 * accessors are getIsAdvanced and setIsAdvanced, so bean-based mapping sees a property named
	 * isAdvanced, not advanced.
	 */
	private boolean isAdvanced;
	private String commonSearchValue;
	/**
	 * Primitive booleans cannot be left unset: false here cannot be told apart from a filter that
	 * was never given, unlike the boxed Boolean filter in PersonListQueryTO.
	 */
	private boolean selfAdministrator;
	private boolean mobileAccess;
	/**
	 * Boxed, so null means no role filter.
	 */
	private Long custRoleKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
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

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public String getAuthorisationClass() {
		return authorisationClass;
	}

	public void setAuthorisationClass(String authorisationClass) {
		this.authorisationClass = authorisationClass;
	}

	/**
	 * 'A' active, 'I' inactive (ended), 'S' suspended; null for any.
	 */
	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	/**
	 * Named getIsAdvanced, not isIsAdvanced or isAdvanced, so the property name matches the
	 * setter.
	 */
	public boolean getIsAdvanced() {
		return isAdvanced;
	}

	public void setIsAdvanced(boolean isAdvanced) {
		this.isAdvanced = isAdvanced;
	}

	public String getCommonSearchValue() {
		return commonSearchValue;
	}

	public void setCommonSearchValue(String commonSearchValue) {
		this.commonSearchValue = commonSearchValue;
	}

	public boolean isSelfAdministrator() {
		return selfAdministrator;
	}

	public void setSelfAdministrator(boolean selfAdministrator) {
		this.selfAdministrator = selfAdministrator;
	}

	public boolean isMobileAccess() {
		return mobileAccess;
	}

	public void setMobileAccess(boolean mobileAccess) {
		this.mobileAccess = mobileAccess;
	}

	public Long getCustRoleKey() {
		return custRoleKey;
	}

	public void setCustRoleKey(Long custRoleKey) {
		this.custRoleKey = custRoleKey;
	}
}
