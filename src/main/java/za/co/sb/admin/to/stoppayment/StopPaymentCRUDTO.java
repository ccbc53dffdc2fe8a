/*
 * Holds the data every kind of stop payment shares when it is created or changed: the account
 * number and key, country, currency and BIC, status and version, the override flag, and the
 * request's result and description. DOStopPaymentCRUDTO, ECBStopPaymentCRUDTO,
 * ROCStopPaymentCRUDTO and SMCStopPaymentCRUDTO extend it with each kind's own fields.
 */
package za.co.sb.admin.to.stoppayment;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A stop payment to create, cancel, authorise or decline; the subclasses carry what each kind holds.
 */
public class StopPaymentCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountNumber;
	private String status;
	/**
	 * A boxed Long, so null stands for a version never set.
	 */
	private Long versionNumber;
	/**
	 * A primitive boolean, so it is false unless setOverrideIssues(true) is called.
	 */
	private boolean overrideIssues;
	private String countryCode;
	private String currencyCode;
	private String accountBIC;
	/**
	 * A boxed Long, null until setAccountKey is called, unlike the String accountNumber beside it.
	 */
	private Long accountKey;
	private String requestResult;
	private String description;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public boolean isOverrideIssues() {
		return overrideIssues;
	}

	public void setOverrideIssues(boolean overrideIssues) {
		this.overrideIssues = overrideIssues;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setAccountBIC(String accountBIC) {
		this.accountBIC = accountBIC;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public String getRequestResult() {
		return requestResult;
	}

	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
