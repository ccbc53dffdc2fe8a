/*
 * Carries the two filters of an agreement lookup as plain mutable properties that start null and
 * are set before the query is passed on.
 */
package za.co.sb.admin.to.agreement;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for a customer's agreements, those that offer the banking service named, or all.
 */
public class AgreementQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	/**
	 * Left null to ask for every agreement of the customer rather than those of one service.
	 */
	private String bankingService;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getBankingService() {
		return bankingService;
	}

	public void setBankingService(String bankingService) {
		this.bankingService = bankingService;
	}
}
