/* Stand-in (stubs/) for the platform's notification account: a bank account registered for notifications, with its rules and recipients. */
package za.co.sb.platform.to.notification.account;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;
import za.co.sb.platform.to.notification.rule.NotificationRuleTO;

public class NotificationAccountTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long notificationAccountKey;
	private Long accountKey;
	private Long customerKey;
	private String accountNumber;
	private String accountName;
	private String bic;
	private String currency;
	private String country;
	private String status;
	private final List<NotificationRuleTO> rules = new ArrayList<NotificationRuleTO>();
	private final List<NotificationRecipientTO> recipients = new ArrayList<NotificationRecipientTO>();

	public Long getNotificationAccountKey() {
		return notificationAccountKey;
	}

	public void setNotificationAccountKey(Long notificationAccountKey) {
		this.notificationAccountKey = notificationAccountKey;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<NotificationRuleTO> getRules() {
		return rules;
	}

	public List<NotificationRecipientTO> getRecipients() {
		return recipients;
	}
}
