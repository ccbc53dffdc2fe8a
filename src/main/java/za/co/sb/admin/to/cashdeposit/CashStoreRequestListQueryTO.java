/*
 * Holds the filters of a cash store search along with one customer key and a flag that defaults to
 * false.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.TransferObject;

/**
 * Search for a customer's cash stores by number and name; an empty filter matches every store.
 */
public class CashStoreRequestListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String number;
	private String name;
	/**
	 * Primitive long, so it reads 0 when never set rather than null.
	 */
	private long customerKey;
	/**
	 * Defaults to false when never set.
	 */
	private boolean fromSearchScreen;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public boolean isFromSearchScreen() {
		return fromSearchScreen;
	}

	public void setFromSearchScreen(boolean fromSearchScreen) {
		this.fromSearchScreen = fromSearchScreen;
	}
}
