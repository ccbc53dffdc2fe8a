/*
 * Carries the criteria of a stop payment search: the customer key, the accounts the user may see,
 * and filters on account, keys, beneficiary, payee, debit order reference, cheque number,
 * statuses, a date range and cancellation. Every field starts null, or false for the one
 * primitive, and setters store values as given.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;
import java.util.List;

import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.core.to.TransferObject;

/**
 * Search for stop payments: the customer, the accounts the user may see, and each filter of the search
 * screen; an unset filter matches every stop payment.
 */
public class StopPaymentQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;
	/**
	 * The list object given is held by reference, so later changes to it show through the query.
	 */
	private List<AccountInfoTO> allowedAccounts;
	private String accountNumber;
	private Long entityKey;
	private String beneficiaryName;
	private String payee;
	private String debitOrderRef;
	/**
	 * A String, unlike the Long cheque numbers of the stop payment classes, so the value is kept
	 * as typed, leading zeros included.
	 */
	private String chequeNumber;
	private String authoriseStatus;
	private String cancellationStatus;
	/**
	 * A primitive boolean, so it cannot be left unset like the other filters; it is false unless
	 * set to true.
	 */
	private boolean forMyAuth;
	/**
	 * A boxed Long, null when no cancellation reference is given.
	 */
	private Long cancellationRef;
	/**
	 * fromDate and toDate are separate Dates; either may be null, and nothing here checks that
	 * fromDate comes first.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * A cheque's own key, held apart from entityKey; both are boxed and may be null.
	 */
	private Long chequeEntityKey;
	/**
	 * A Boolean rather than a boolean, so it has three states: null leaves the filter unset, while
	 * true and false each select one side.
	 */
	private Boolean cancelled;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<AccountInfoTO> getAllowedAccounts() {
		return allowedAccounts;
	}

	public void setAllowedAccounts(List<AccountInfoTO> allowedAccounts) {
		this.allowedAccounts = allowedAccounts;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getDebitOrderRef() {
		return debitOrderRef;
	}

	public void setDebitOrderRef(String debitOrderRef) {
		this.debitOrderRef = debitOrderRef;
	}

	public String getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getCancellationStatus() {
		return cancellationStatus;
	}

	public void setCancellationStatus(String cancellationStatus) {
		this.cancellationStatus = cancellationStatus;
	}

	public boolean isForMyAuth() {
		return forMyAuth;
	}

	public void setForMyAuth(boolean forMyAuth) {
		this.forMyAuth = forMyAuth;
	}

	public Long getCancellationRef() {
		return cancellationRef;
	}

	public void setCancellationRef(Long cancellationRef) {
		this.cancellationRef = cancellationRef;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Long getChequeEntityKey() {
		return chequeEntityKey;
	}

	public void setChequeEntityKey(Long chequeEntityKey) {
		this.chequeEntityKey = chequeEntityKey;
	}

	public Boolean getCancelled() {
		return cancelled;
	}

	public void setCancelled(Boolean cancelled) {
		this.cancelled = cancelled;
	}
}
