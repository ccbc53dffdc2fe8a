/*
 * Holds a list that starts empty and can be replaced by setAccounts. Both getters return the
 * current list: after setAccounts(x) they return x itself, and after setAccounts(null) they return
 * null.
 */
package za.co.sb.admin.to.account;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A list of bank accounts.
 */
public class AccountListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private List<AccountTO> accounts = new ArrayList<AccountTO>();

	public List<AccountTO> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<AccountTO> accounts) {
		this.accounts = accounts;
	}

	/**
	 * The same list as {@link #getAccounts()}.
	 */
	public List<AccountTO> getAccountList() {
		return accounts;
	}
}
