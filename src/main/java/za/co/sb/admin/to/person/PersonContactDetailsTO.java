/*
 * Holds a person's e-mail address and three phone numbers as Strings, with no format check. The
 * names differ from PersonCRUDTO, where the same numbers are mobile and phone, so copying between
 * the two goes field by field.
 */
package za.co.sb.admin.to.person;

import za.co.sb.core.to.TransferObject;

/**
 * A person's e-mail address and telephone numbers.
 */
public class PersonContactDetailsTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String emailAddress;
	private String mobileNumber;
	private String phoneNumber;
	private String faxNumber;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}
}
