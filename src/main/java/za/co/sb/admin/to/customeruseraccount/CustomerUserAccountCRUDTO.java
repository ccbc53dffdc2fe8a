/*
 * Carries one customer user account for create, read, update and delete screens, adding account
 * fields, a linked person and a role list to what AbstractCRUDTO holds; all values are plain and
 * unchecked.
 */
package za.co.sb.admin.to.customeruseraccount;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A customer user account with its person and role links: dates as epoch milliseconds, suspended 'T' or 'F'.
 */
public class CustomerUserAccountCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	private String userAccountName;
	/**
	 * The authorisation class is held both as a name and as a boxed key; they are set separately
	 * and nothing keeps them in step.
	 */
	private String authorisationClass;
	private Long authorisationClassKey;
	/**
	 * Boxed epoch milliseconds, null when unset; nothing here checks that the end date is not
	 * before the start date.
	 */
	private Long startDate;
	private Long endDate;
	/**
	 * Also boxed epoch milliseconds, null when unset.
	 */
	private Long lastLoginDate;
	private String emailAddress;
	/**
	 * Primitive flags default to false when never set.
	 */
	private boolean emailNotificationsFlag;
	private boolean mobileAccess;
	private String localeDisplay;
	private String timeZone;
	/**
	 * Primitive char, so when never set it holds the zero char, neither 'T' nor 'F';
	 * CustomerPersonFullTO keeps suspension as a boolean instead.
	 */
	private char suspended;
	/**
	 * Boxed version number, null until set; this class never changes it.
	 */
	private Long versionNumber;
	/**
	 * Linked person held by reference, null until set.
	 */
	private PersonTO personTO;
	/**
	 * Starts as an empty list, not null; the setter replaces it by reference with any list, null
	 * included, so getCustomerUserRoles may then return null.
	 */
	private List<CustomerUserAccountRoleTO> customerUserRoles = new ArrayList<CustomerUserAccountRoleTO>();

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

	public String getAuthorisationClass() {
		return authorisationClass;
	}

	public void setAuthorisationClass(String authorisationClass) {
		this.authorisationClass = authorisationClass;
	}

	public Long getAuthorisationClassKey() {
		return authorisationClassKey;
	}

	public void setAuthorisationClassKey(Long authorisationClassKey) {
		this.authorisationClassKey = authorisationClassKey;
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

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public boolean isEmailNotificationsFlag() {
		return emailNotificationsFlag;
	}

	public void setEmailNotificationsFlag(boolean emailNotificationsFlag) {
		this.emailNotificationsFlag = emailNotificationsFlag;
	}

	public boolean isMobileAccess() {
		return mobileAccess;
	}

	public void setMobileAccess(boolean mobileAccess) {
		this.mobileAccess = mobileAccess;
	}

	public String getLocaleDisplay() {
		return localeDisplay;
	}

	public void setLocaleDisplay(String localeDisplay) {
		this.localeDisplay = localeDisplay;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public char getSuspended() {
		return suspended;
	}

	public void setSuspended(char suspended) {
		this.suspended = suspended;
	}

	public Long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public PersonTO getPersonTO() {
		return personTO;
	}

	public void setPersonTO(PersonTO personTO) {
		this.personTO = personTO;
	}

	public List<CustomerUserAccountRoleTO> getCustomerUserRoles() {
		return customerUserRoles;
	}

	public void setCustomerUserRoles(List<CustomerUserAccountRoleTO> customerUserRoles) {
		this.customerUserRoles = customerUserRoles;
	}
}
