/* Stand-in (stubs/) for the platform's search of a customer's notification rules of one type; an empty filter matches all. */
package za.co.sb.platform.to.notification.rule;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.to.TransferObject;

public class NotificationRuleQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	private char ruleType;
	private String recipient;
	private String notificationRuleNumber;
	private String[] statuses;
	private Date dateFrom;
	private Date dateTo;
	private BigDecimal amountFrom;
	private BigDecimal amountTo;
	private String accountNumber;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public char getRuleType() {
		return ruleType;
	}

	public void setRuleType(char ruleType) {
		this.ruleType = ruleType;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getNotificationRuleNumber() {
		return notificationRuleNumber;
	}

	public void setNotificationRuleNumber(String notificationRuleNumber) {
		this.notificationRuleNumber = notificationRuleNumber;
	}

	public String[] getStatuses() {
		return statuses;
	}

	public void setStatuses(String[] statuses) {
		this.statuses = statuses;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public BigDecimal getAmountFrom() {
		return amountFrom;
	}

	public void setAmountFrom(BigDecimal amountFrom) {
		this.amountFrom = amountFrom;
	}

	public BigDecimal getAmountTo() {
		return amountTo;
	}

	public void setAmountTo(BigDecimal amountTo) {
		this.amountTo = amountTo;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
}
