/*
 * Wraps one final list created with the object. Both getters return that same live list, so
 * callers add accounts to it directly; there is no setter.
 */
package za.co.sb.admin.to.account;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A list of a customer's accounts to choose from.
 */
public class AccountInfoListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<AccountInfoTO> accounts = new ArrayList<AccountInfoTO>();

	public List<AccountInfoTO> getAccounts() {
		return accounts;
	}

	/**
	 * The same list as {@link #getAccounts()}.
	 */
	public List<AccountInfoTO> getList() {
		return accounts;
	}
}
