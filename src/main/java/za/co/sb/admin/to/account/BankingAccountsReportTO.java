/*
 * Wraps a final AccountListTO made with the object. Callers fill its accounts through
 * getAccountList, since there is no setter.
 */
package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * A customer's bank accounts, for their export.
 */
public class BankingAccountsReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final AccountListTO accountList = new AccountListTO();

	public AccountListTO getAccountList() {
		return accountList;
	}
}
