/*
 * Carries every editable field of a person in one flat object for a create or update. It also
 * carries back what a refused save needs to show: a suggested user id and a list of persons with
 * the same name. Contact details, a street address and a separate postal address sit side by side
 * as plain fields. Boolean flags say which channels to use for communication and which for alerts.
 * Nothing here checks fields or ties them together; every rule lives with whoever reads the
 * object.
 */
package za.co.sb.admin.to.person;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A person as a save sends it, and as the server answers a refused one: a free user id in place of
 * a taken one, or the persons who have the same name. The validation flag "user" tells the server
 * that the user has seen those persons and saves anyway.
 */
public class PersonCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Any string is accepted and kept as set; the field starts null.
	 */
	private String validationFlag;
	/**
	 * A separate field from personID, so a suggested id never overwrites the id the user entered
	 * unless the caller copies it across.
	 */
	private String availablePersonId;
	/**
	 * A PersonListTO, whose persons list is final and starts empty; this reference itself is null
	 * until set.
	 */
	private PersonListTO personListTO;
	/**
	 * Boxed, so it is null until set.
	 */
	private Long personKey;
	private String personID;
	private String personName;
	/**
	 * A mutable Date held by reference, so changing it after the setter also changes this object.
	 */
	private Date dateOfBirth;
	private String gender;
	/**
	 * A java.util.Locale object, not a language_country string like the id
	 * CustomerUserAccountLocaleTO builds, so a caller holding one of those has to build a Locale
	 * from its id.
	 */
	private Locale language;
	private Long identificationTypeKey;
	private String identificationNumber;
	/**
	 * The phone and fax numbers and the e-mail address are free Strings; no format is checked.
	 */
	private String mobile;
	private String phone;
	private String alternatePhone;
	private String faxNumber;
	private String emailAddress;
	/**
	 * The channel flags are primitive booleans that start false, so each reads false unless its
	 * setter is called with true; none of them has an unset state.
	 */
	private boolean mobileUseForCommunication;
	private boolean emailUseForCommunication;
	private boolean phoneUseForCommunication;
	private boolean faxUseForCommunication;
	private boolean mobileUseForAlert;
	private boolean emailUseForAlert;
	/**
	 * The street address fields; the postal address has its own full set, and nothing copies one
	 * into the other.
	 */
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String postalCode;
	private String country;
	private String postalAddress1;
	private String postalAddress2;
	private String postalAddressCity;
	private String postalAddressState;
	private String postalAddressZipCode;
	private String postalAddressCountry;
	/**
	 * Kept as a String; both setStatus overloads write here.
	 */
	private String status;
	/**
	 * Both flags are primitive booleans that start false.
	 */
	private boolean suspended;
	private boolean passwordResetAllowed;
	/**
	 * Boxed, so it may be null.
	 */
	private Long versionNumber;
	/**
	 * Raw Lists, so the element types are not checked; the setters store the caller's list by
	 * reference.
	 */
	private List customerKeys;
	private List credentialsForRemovalList;

	public String getValidationFlag() {
		return validationFlag;
	}

	public void setValidationFlag(String validationFlag) {
		this.validationFlag = validationFlag;
	}

	public String getAvailablePersonId() {
		return availablePersonId;
	}

	public void setAvailablePersonId(String availablePersonId) {
		this.availablePersonId = availablePersonId;
	}

	public PersonListTO getPersonListTO() {
		return personListTO;
	}

	public void setPersonListTO(PersonListTO personListTO) {
		this.personListTO = personListTO;
	}

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Locale getLanguage() {
		return language;
	}

	public void setLanguage(Locale language) {
		this.language = language;
	}

	public Long getIdentificationTypeKey() {
		return identificationTypeKey;
	}

	public void setIdentificationTypeKey(Long identificationTypeKey) {
		this.identificationTypeKey = identificationTypeKey;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAlternatePhone() {
		return alternatePhone;
	}

	public void setAlternatePhone(String alternatePhone) {
		this.alternatePhone = alternatePhone;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public boolean isMobileUseForCommunication() {
		return mobileUseForCommunication;
	}

	public void setMobileUseForCommunication(boolean mobileUseForCommunication) {
		this.mobileUseForCommunication = mobileUseForCommunication;
	}

	public boolean isEmailUseForCommunication() {
		return emailUseForCommunication;
	}

	public void setEmailUseForCommunication(boolean emailUseForCommunication) {
		this.emailUseForCommunication = emailUseForCommunication;
	}

	public boolean isPhoneUseForCommunication() {
		return phoneUseForCommunication;
	}

	public void setPhoneUseForCommunication(boolean phoneUseForCommunication) {
		this.phoneUseForCommunication = phoneUseForCommunication;
	}

	public boolean isFaxUseForCommunication() {
		return faxUseForCommunication;
	}

	public void setFaxUseForCommunication(boolean faxUseForCommunication) {
		this.faxUseForCommunication = faxUseForCommunication;
	}

	public boolean isMobileUseForAlert() {
		return mobileUseForAlert;
	}

	public void setMobileUseForAlert(boolean mobileUseForAlert) {
		this.mobileUseForAlert = mobileUseForAlert;
	}

	public boolean isEmailUseForAlert() {
		return emailUseForAlert;
	}

	public void setEmailUseForAlert(boolean emailUseForAlert) {
		this.emailUseForAlert = emailUseForAlert;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPostalAddress1() {
		return postalAddress1;
	}

	public void setPostalAddress1(String postalAddress1) {
		this.postalAddress1 = postalAddress1;
	}

	public String getPostalAddress2() {
		return postalAddress2;
	}

	public void setPostalAddress2(String postalAddress2) {
		this.postalAddress2 = postalAddress2;
	}

	public String getPostalAddressCity() {
		return postalAddressCity;
	}

	public void setPostalAddressCity(String postalAddressCity) {
		this.postalAddressCity = postalAddressCity;
	}

	public String getPostalAddressState() {
		return postalAddressState;
	}

	public void setPostalAddressState(String postalAddressState) {
		this.postalAddressState = postalAddressState;
	}

	public String getPostalAddressZipCode() {
		return postalAddressZipCode;
	}

	public void setPostalAddressZipCode(String postalAddressZipCode) {
		this.postalAddressZipCode = postalAddressZipCode;
	}

	public String getPostalAddressCountry() {
		return postalAddressCountry;
	}

	public void setPostalAddressCountry(String postalAddressCountry) {
		this.postalAddressCountry = postalAddressCountry;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The status as a one-letter code, e.g. 'A' (active).
	 */
	public void setStatus(char status) {
		// String.valueOf('A') gives "A", so either setter leaves the same text for the same
		// letter. setStatus(null) resolves to the String overload, because a char cannot be null.
		this.status = String.valueOf(status);
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public boolean isPasswordResetAllowed() {
		return passwordResetAllowed;
	}

	public void setPasswordResetAllowed(boolean passwordResetAllowed) {
		this.passwordResetAllowed = passwordResetAllowed;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public void setCustomerKeys(List customerKeys) {
		this.customerKeys = customerKeys;
	}

	public void setCredentialsForRemovalList(List credentialsForRemovalList) {
		this.credentialsForRemovalList = credentialsForRemovalList;
	}
}
