/*
 * Holds the filter values of a cash deposit type search: a customer key, a name fragment and an
 * agreement key, all set through plain setters with no checks.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.TransferObject;

/**
 * Asks for a customer's cash deposit types by a part of the name and by agreement (0: any).
 */
public class CashDepositTypeQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null when no customer is set, unlike the agreement key.
	 */
	private Long customerKey;
	private String cashDepositTypeName;
	/**
	 * Primitive long, so it reads 0 when never set, which the class comment treats as any
	 * agreement.
	 */
	private long customerAgreementKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getCashDepositTypeName() {
		return cashDepositTypeName;
	}

	public void setCashDepositTypeName(String cashDepositTypeName) {
		this.cashDepositTypeName = cashDepositTypeName;
	}

	public long getCustomerAgreementKey() {
		return customerAgreementKey;
	}

	public void setCustomerAgreementKey(long customerAgreementKey) {
		this.customerAgreementKey = customerAgreementKey;
	}
}
