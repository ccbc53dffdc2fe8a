/*
 * Holds cash centres in a final list created empty and filled through the getter.
 */
package za.co.sb.admin.to.cashdeposit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The cash centres a store can be linked to.
 */
public class CashCentreListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<CashCentreCRUDTO> list = new ArrayList<CashCentreCRUDTO>();

	public List<CashCentreCRUDTO> getList() {
		return list;
	}
}
