/* Stand-in (stubs/) for the platform's choices for editing a notification rule: the customer's recipients and notification accounts. */
package za.co.sb.platform.to.notification.rule;

import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.account.NotificationAccountListTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientListTO;

public class InfoForRuleEditTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private NotificationRecipientListTO recipientList;
	private NotificationAccountListTO accountList;

	public NotificationRecipientListTO getRecipientList() {
		return recipientList;
	}

	public void setRecipientList(NotificationRecipientListTO recipientList) {
		this.recipientList = recipientList;
	}

	public NotificationAccountListTO getAccountList() {
		return accountList;
	}

	public void setAccountList(NotificationAccountListTO accountList) {
		this.accountList = accountList;
	}
}
