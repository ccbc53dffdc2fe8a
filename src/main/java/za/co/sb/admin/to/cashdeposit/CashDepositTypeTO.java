/*
 * Carries one cash deposit type row for display as plain values set one by one; nothing here
 * derives one field from another or checks them.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.core.to.TransferObject;

/**
 * A cash deposit type as a search shows it: its name, agreement, accounts and status.
 */
public class CashDepositTypeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed key, null until set.
	 */
	private Long cashDepositTypeKey;
	private String cashDepositTypeName;
	private String agreementName;
	/**
	 * The array is stored and returned as given, not copied, so a change to its elements through
	 * either side shows in the other; it can be null.
	 */
	private AccountInfoTO[] agreementAccountList;
	/**
	 * Action and authorise status are free text; this class puts no limit on their values.
	 */
	private String action;
	private String authoriseStatus;

	public Long getCashDepositTypeKey() {
		return cashDepositTypeKey;
	}

	public void setCashDepositTypeKey(Long cashDepositTypeKey) {
		this.cashDepositTypeKey = cashDepositTypeKey;
	}

	public String getCashDepositTypeName() {
		return cashDepositTypeName;
	}

	public void setCashDepositTypeName(String cashDepositTypeName) {
		this.cashDepositTypeName = cashDepositTypeName;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public AccountInfoTO[] getAgreementAccountList() {
		return agreementAccountList;
	}

	public void setAgreementAccountList(AccountInfoTO[] agreementAccountList) {
		this.agreementAccountList = agreementAccountList;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}
}
