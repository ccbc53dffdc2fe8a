/* Stand-in (stubs/) for the platform's line of the printed list of notification accounts. */
package za.co.sb.platform.to.notification.account;

import za.co.sb.core.to.TransferObject;

public class NotificationAccountPrintTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;
	private String bic;
	private String currency;
	private String status;
	private String notificationRuleName;
	private String recipientNumber;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNotificationRuleName() {
		return notificationRuleName;
	}

	public void setNotificationRuleName(String notificationRuleName) {
		this.notificationRuleName = notificationRuleName;
	}

	public String getRecipientNumber() {
		return recipientNumber;
	}

	public void setRecipientNumber(String recipientNumber) {
		this.recipientNumber = recipientNumber;
	}
}
