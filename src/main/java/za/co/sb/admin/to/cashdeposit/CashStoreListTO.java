/*
 * Carries the results of a search as one list of full cash store objects.
 */
package za.co.sb.admin.to.cashdeposit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The cash stores a search found.
 */
public class CashStoreListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and non-null from the start; results are added to the list getToList returns.
	 */
	private final List<CashStoreCRUDTO> toList = new ArrayList<CashStoreCRUDTO>();

	public List<CashStoreCRUDTO> getToList() {
		return toList;
	}
}
