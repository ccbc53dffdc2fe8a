/* Stand-in (stubs/) for the platform's search of a customer's notification accounts; an empty filter matches all. */
package za.co.sb.platform.to.notification.account;

import java.util.List;

import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.to.TransferObject;

public class NotificationAccountQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	private List<LongTO> accountKeys;
	private Long recipientKey;
	private Long ruleKey;
	private String bic;
	private String currency;
	private String[] statusCodes;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<LongTO> getAccountKeys() {
		return accountKeys;
	}

	public void setAccountKeys(List<LongTO> accountKeys) {
		this.accountKeys = accountKeys;
	}

	public Long getRecipientKey() {
		return recipientKey;
	}

	public void setRecipientKey(Long recipientKey) {
		this.recipientKey = recipientKey;
	}

	public Long getRuleKey() {
		return ruleKey;
	}

	public void setRuleKey(Long ruleKey) {
		this.ruleKey = ruleKey;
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

	public String[] getStatusCodes() {
		return statusCodes;
	}

	public void setStatusCodes(String[] statusCodes) {
		this.statusCodes = statusCodes;
	}
}
