/* Stand-in (stubs/) for the platform's request on a recipient of notifications; the phone number is "code|number". */
package za.co.sb.platform.to.notification.recipient;

import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;

public class NotificationRecipientCRUDTO extends AbstractNotificationCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	private String recipientNumber;
	private String firstName;
	private String surname;
	private String preferredName;
	private String email;
	private String phoneNumber;
	private String h2hId;
	private boolean emailFlag;
	private boolean smsFlag;
	private boolean h2hFlag;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getRecipientNumber() {
		return recipientNumber;
	}

	public void setRecipientNumber(String recipientNumber) {
		this.recipientNumber = recipientNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getPreferredName() {
		return preferredName;
	}

	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getH2hId() {
		return h2hId;
	}

	public void setH2hId(String h2hId) {
		this.h2hId = h2hId;
	}

	public boolean getEmailFlag() {
		return emailFlag;
	}

	public void setEmailFlag(boolean emailFlag) {
		this.emailFlag = emailFlag;
	}

	public boolean getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(boolean smsFlag) {
		this.smsFlag = smsFlag;
	}

	public boolean getH2hFlag() {
		return h2hFlag;
	}

	public void setH2hFlag(boolean h2hFlag) {
		this.h2hFlag = h2hFlag;
	}
}
