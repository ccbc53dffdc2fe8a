package za.co.sb.admin.to.person;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import za.co.sb.core.to.TransferObject;

/**
 * A person who uses the platform: identity, language, contact details, address, status and the
 * customers and banks the person is linked to. The str... and ...Display texts are set for display.
 */
public class PersonTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long personKey;
	private String personID;
	private String firstName;
	private Date dateOfBirth;
	/** The date of birth as shown. */
	private String birthDate;
	private String gender;
	private Locale language;
	private String languageDisplay;
	private Long identificationTypeKey;
	private String identificationType;
	private String identificationNumber;
	private String emailAddress;
	private String alternatePhoneNumber;
	private String address1;
	private String address2;
	private String city;
	private PersonContactDetailsTO personContactDetailsTO;
	private PersonAddressInfoTO personAddressInfoTO;
	private boolean emailNotification;
	private boolean smsNotification;
	private boolean emailUseForCommunication;
	private boolean faxUseForCommunication;
	private boolean mobileUseForCommunication;
	private boolean telephoneUseForCommunication;
	private String status;
	private String statusDescription;
	private String action;
	private String authoriseStatus;
	private boolean suspended;
	private Long version;
	private String bankGroupId;
	/** When the person was last changed, as shown. */
	private String dateAndTime;
	private boolean kycFlag;
	private String kycFlagDisplay;
	private Date kycDateAndTime;
	private String kycDoneByDate;
	private String kycDoneUserID;
	private boolean complianceIndicator;
	private String complianceIndicatorDisplay;
	private Date complianceDate;
	private String complianceDateDisplay;
	private boolean designated;
	private String strDesignatedPerson;
	private boolean selfAdministrator;
	private String strSelfAdministrator;
	private boolean passwordResetAllowed;
	private String strPasswordResetAllowed;
	/** The customers (CustomerTO) the person is a user of. */
	@SuppressWarnings("rawtypes")
	private List custPersons;
	/** The banks (BankTO) the person works for. */
	@SuppressWarnings("rawtypes")
	private List bankPersons;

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

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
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

	public String getLanguageDisplay() {
		return languageDisplay;
	}

	public void setLanguageDisplay(String languageDisplay) {
		this.languageDisplay = languageDisplay;
	}

	public Long getIdentificationTypeKey() {
		return identificationTypeKey;
	}

	public void setIdentificationTypeKey(Long identificationTypeKey) {
		this.identificationTypeKey = identificationTypeKey;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getAlternatePhoneNumber() {
		return alternatePhoneNumber;
	}

	public void setAlternatePhoneNumber(String alternatePhoneNumber) {
		this.alternatePhoneNumber = alternatePhoneNumber;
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

	public PersonContactDetailsTO getPersonContactDetailsTO() {
		return personContactDetailsTO;
	}

	public void setPersonContactDetailsTO(PersonContactDetailsTO personContactDetailsTO) {
		this.personContactDetailsTO = personContactDetailsTO;
	}

	public PersonAddressInfoTO getPersonAddressInfoTO() {
		return personAddressInfoTO;
	}

	public void setPersonAddressInfoTO(PersonAddressInfoTO personAddressInfoTO) {
		this.personAddressInfoTO = personAddressInfoTO;
	}

	public boolean isEmailNotification() {
		return emailNotification;
	}

	public void setEmailNotification(boolean emailNotification) {
		this.emailNotification = emailNotification;
	}

	public boolean isSmsNotification() {
		return smsNotification;
	}

	public void setSmsNotification(boolean smsNotification) {
		this.smsNotification = smsNotification;
	}

	public boolean isEmailUseForCommunication() {
		return emailUseForCommunication;
	}

	public void setEmailUseForCommunication(boolean emailUseForCommunication) {
		this.emailUseForCommunication = emailUseForCommunication;
	}

	public boolean isFaxUseForCommunication() {
		return faxUseForCommunication;
	}

	public void setFaxUseForCommunication(boolean faxUseForCommunication) {
		this.faxUseForCommunication = faxUseForCommunication;
	}

	public boolean isMobileUseForCommunication() {
		return mobileUseForCommunication;
	}

	public void setMobileUseForCommunication(boolean mobileUseForCommunication) {
		this.mobileUseForCommunication = mobileUseForCommunication;
	}

	public boolean isTelephoneUseForCommunication() {
		return telephoneUseForCommunication;
	}

	public void setTelephoneUseForCommunication(boolean telephoneUseForCommunication) {
		this.telephoneUseForCommunication = telephoneUseForCommunication;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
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

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getBankGroupId() {
		return bankGroupId;
	}

	public void setBankGroupId(String bankGroupId) {
		this.bankGroupId = bankGroupId;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public boolean isKycFlag() {
		return kycFlag;
	}

	public void setKycFlag(boolean kycFlag) {
		this.kycFlag = kycFlag;
	}

	public String getKycFlagDisplay() {
		return kycFlagDisplay;
	}

	public void setKycFlagDisplay(String kycFlagDisplay) {
		this.kycFlagDisplay = kycFlagDisplay;
	}

	public Date getKycDateAndTime() {
		return kycDateAndTime;
	}

	public void setKycDateAndTime(Date kycDateAndTime) {
		this.kycDateAndTime = kycDateAndTime;
	}

	public String getKycDoneByDate() {
		return kycDoneByDate;
	}

	public void setKycDoneByDate(String kycDoneByDate) {
		this.kycDoneByDate = kycDoneByDate;
	}

	public String getKycDoneUserID() {
		return kycDoneUserID;
	}

	public void setKycDoneUserID(String kycDoneUserID) {
		this.kycDoneUserID = kycDoneUserID;
	}

	public boolean isComplianceIndicator() {
		return complianceIndicator;
	}

	public void setComplianceIndicator(boolean complianceIndicator) {
		this.complianceIndicator = complianceIndicator;
	}

	public String getComplianceIndicatorDisplay() {
		return complianceIndicatorDisplay;
	}

	public void setComplianceIndicatorDisplay(String complianceIndicatorDisplay) {
		this.complianceIndicatorDisplay = complianceIndicatorDisplay;
	}

	public Date getComplianceDate() {
		return complianceDate;
	}

	public void setComplianceDate(Date complianceDate) {
		this.complianceDate = complianceDate;
	}

	public String getComplianceDateDisplay() {
		return complianceDateDisplay;
	}

	public void setComplianceDateDisplay(String complianceDateDisplay) {
		this.complianceDateDisplay = complianceDateDisplay;
	}

	public boolean isDesignated() {
		return designated;
	}

	public void setDesignated(boolean designated) {
		this.designated = designated;
	}

	public String getStrDesignatedPerson() {
		return strDesignatedPerson;
	}

	public void setStrDesignatedPerson(String strDesignatedPerson) {
		this.strDesignatedPerson = strDesignatedPerson;
	}

	public boolean isSelfAdministrator() {
		return selfAdministrator;
	}

	public void setSelfAdministrator(boolean selfAdministrator) {
		this.selfAdministrator = selfAdministrator;
	}

	public String getStrSelfAdministrator() {
		return strSelfAdministrator;
	}

	public void setStrSelfAdministrator(String strSelfAdministrator) {
		this.strSelfAdministrator = strSelfAdministrator;
	}

	public boolean isPasswordResetAllowed() {
		return passwordResetAllowed;
	}

	public void setPasswordResetAllowed(boolean passwordResetAllowed) {
		this.passwordResetAllowed = passwordResetAllowed;
	}

	public String getStrPasswordResetAllowed() {
		return strPasswordResetAllowed;
	}

	public void setStrPasswordResetAllowed(String strPasswordResetAllowed) {
		this.strPasswordResetAllowed = strPasswordResetAllowed;
	}

	@SuppressWarnings("rawtypes")
	public List getCustPersons() {
		return custPersons;
	}

	@SuppressWarnings("rawtypes")
	public void setCustPersons(List custPersons) {
		this.custPersons = custPersons;
	}

	@SuppressWarnings("rawtypes")
	public List getBankPersons() {
		return bankPersons;
	}

	@SuppressWarnings("rawtypes")
	public void setBankPersons(List bankPersons) {
		this.bankPersons = bankPersons;
	}
}
