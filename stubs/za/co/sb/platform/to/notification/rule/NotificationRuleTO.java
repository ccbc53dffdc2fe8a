/* Stand-in (stubs/) for the platform's notification rule as listed, with its statement codes, recipients and accounts. */
package za.co.sb.platform.to.notification.rule;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;

public class NotificationRuleTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long notificationRuleKey;
	private String notificationRuleNumber;
	private String notificationName;
	private String status;
	private List<StatementCodeTO> statementCodeList = new ArrayList<StatementCodeTO>();
	private List<NotificationRecipientTO> recipientList = new ArrayList<NotificationRecipientTO>();
	private List<NotificationAccountTO> accountList = new ArrayList<NotificationAccountTO>();

	public Long getNotificationRuleKey() {
		return notificationRuleKey;
	}

	public void setNotificationRuleKey(Long notificationRuleKey) {
		this.notificationRuleKey = notificationRuleKey;
	}

	public String getNotificationRuleNumber() {
		return notificationRuleNumber;
	}

	public void setNotificationRuleNumber(String notificationRuleNumber) {
		this.notificationRuleNumber = notificationRuleNumber;
	}

	public String getNotificationName() {
		return notificationName;
	}

	public void setNotificationName(String notificationName) {
		this.notificationName = notificationName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<StatementCodeTO> getStatementCodeList() {
		return statementCodeList;
	}

	public void setStatementCodeList(List<StatementCodeTO> statementCodeList) {
		this.statementCodeList = statementCodeList;
	}

	public List<NotificationRecipientTO> getRecipientList() {
		return recipientList;
	}

	public void setRecipientList(List<NotificationRecipientTO> recipientList) {
		this.recipientList = recipientList;
	}

	public List<NotificationAccountTO> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<NotificationAccountTO> accountList) {
		this.accountList = accountList;
	}
}
