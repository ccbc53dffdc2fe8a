/*
 * Carries one person of a customer with identity, contact and address values, plus action and
 * authorise status as plain text; nothing here derives one field from another or checks them.
 */
package za.co.sb.admin.to.customerperson;

import java.util.Locale;

import za.co.sb.core.to.TransferObject;

/**
 * A person of a customer with contact and address details; birthDate in epoch milliseconds.
 */
public class CustomerPersonFullTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed key, null until set; personId is a separate text identifier.
	 */
	private Long personKey;
	private String personId;
	private String personName;
	/**
	 * Boxed, so null means no birth date is set; for example, 86400000 is the start of 2 January
	 * 1970 in UTC.
	 */
	private Long birthDate;
	private String externalId;
	/**
	 * A java.util.Locale object rather than a text code, held by reference as set.
	 */
	private Locale locale;
	private String gender;
	/**
	 * Action and authorise status are free text; this class puts no limit on their values.
	 */
	private String action;
	private String authoriseStatus;
	/**
	 * Primitive flags default to false when never set.
	 */
	private boolean suspended;
	private boolean selfAdministrator;
	/**
	 * Phone and mobile numbers are kept apart as text, with no format checks.
	 */
	private String phoneNumber;
	private String mobileNumber;
	private String emailAddress;
	/**
	 * Boxed Boolean, so, unlike the primitive suspended and selfAdministrator flags, it can be
	 * null when unset.
	 */
	private Boolean emailNotification;
	/**
	 * Address lines, town, subdivision and postal code are each separate strings, with no checks.
	 */
	private String addressLine1;
	private String addressLine2;
	private String townName;
	private String countrySubDivision;
	private String postalCode;
	/**
	 * Country code as free text; no format is checked here.
	 */
	private String countryCode;
	/**
	 * Boxed version number, null until set; this class does not change it.
	 */
	private Long version;

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Long getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Long birthDate) {
		this.birthDate = birthDate;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Named get rather than is; it returns the primitive flag, which is false by default.
	 */
	public boolean getSelfAdministrator() {
		return selfAdministrator;
	}

	public void setSelfAdministrator(boolean selfAdministrator) {
		this.selfAdministrator = selfAdministrator;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Boolean getEmailNotification() {
		return emailNotification;
	}

	public void setEmailNotification(Boolean emailNotification) {
		this.emailNotification = emailNotification;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getCountrySubDivision() {
		return countrySubDivision;
	}

	public void setCountrySubDivision(String countrySubDivision) {
		this.countrySubDivision = countrySubDivision;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
