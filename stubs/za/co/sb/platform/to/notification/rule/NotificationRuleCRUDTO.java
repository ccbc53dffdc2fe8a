/* Stand-in (stubs/) for the platform's request on a notification rule: value (V) rules watch amounts of statement codes on accounts, non-value (N) rules events. */
package za.co.sb.platform.to.notification.rule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;
import za.co.sb.platform.to.notification.recipient.NotificationRecipientTO;

public class NotificationRuleCRUDTO extends AbstractNotificationCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	private String notificationRuleNumber;
	private char ruleType;
	private String notificationName;
	private String notificationDescription;
	private String deliveryMethod;
	private Character statementCodeType;
	private List<StatementCodeTO> statementCodeList = new ArrayList<StatementCodeTO>();
	private List<NotificationRecipientTO> recipientList = new ArrayList<NotificationRecipientTO>();
	private List<NotificationAccountTO> accountList = new ArrayList<NotificationAccountTO>();
	private BigDecimal minimumTransactionAmount;
	private BigDecimal maximumTransactionAmount;
	private Date dateCreated;
	private Long versionNumber;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getNotificationRuleNumber() {
		return notificationRuleNumber;
	}

	public void setNotificationRuleNumber(String notificationRuleNumber) {
		this.notificationRuleNumber = notificationRuleNumber;
	}

	public char getRuleType() {
		return ruleType;
	}

	public void setRuleType(char ruleType) {
		this.ruleType = ruleType;
	}

	public String getNotificationName() {
		return notificationName;
	}

	public void setNotificationName(String notificationName) {
		this.notificationName = notificationName;
	}

	public String getNotificationDescription() {
		return notificationDescription;
	}

	public void setNotificationDescription(String notificationDescription) {
		this.notificationDescription = notificationDescription;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	public Character getStatementCodeType() {
		return statementCodeType;
	}

	public void setStatementCodeType(Character statementCodeType) {
		this.statementCodeType = statementCodeType;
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

	public BigDecimal getMinimumTransactionAmount() {
		return minimumTransactionAmount;
	}

	public void setMinimumTransactionAmount(BigDecimal minimumTransactionAmount) {
		this.minimumTransactionAmount = minimumTransactionAmount;
	}

	public BigDecimal getMaximumTransactionAmount() {
		return maximumTransactionAmount;
	}

	public void setMaximumTransactionAmount(BigDecimal maximumTransactionAmount) {
		this.maximumTransactionAmount = maximumTransactionAmount;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}
}
