/*
 * Carries the display values of one cash store choice, all as strings set and read through plain
 * accessors.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.core.to.TransferObject;

/**
 * A cash store as a choice in a list; its key is the store's key as digits.
 */
public class CashStoreInfoTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text; this class does no parsing or checking of it.
	 */
	private String storeKey;
	private String storeNumber;
	private String storeName;
	/**
	 * Holds only the cash centre's name, not the nested CashCentreCRUDTO that CashStoreCRUDTO
	 * keeps.
	 */
	private String cashCenterName;

	public String getStoreKey() {
		return storeKey;
	}

	public void setStoreKey(String storeKey) {
		this.storeKey = storeKey;
	}

	public String getStoreNumber() {
		return storeNumber;
	}

	public void setStoreNumber(String storeNumber) {
		this.storeNumber = storeNumber;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCashCenterName() {
		return cashCenterName;
	}

	public void setCashCenterName(String cashCenterName) {
		this.cashCenterName = cashCenterName;
	}
}
