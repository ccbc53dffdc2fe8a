/*
 * Holds a list of cash store choices that two getters expose under different names.
 */
package za.co.sb.admin.to.cashdeposit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A list of cash stores to choose from.
 */
public class CashStoreInfoListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and created up front, so getStores and getList both return this one non-null list, and
	 * an item added through either shows in both.
	 */
	private final List<CashStoreInfoTO> stores = new ArrayList<CashStoreInfoTO>();

	public List<CashStoreInfoTO> getStores() {
		return stores;
	}

	/**
	 * The same list as {@link #getStores()}.
	 */
	public List<CashStoreInfoTO> getList() {
		return stores;
	}
}
