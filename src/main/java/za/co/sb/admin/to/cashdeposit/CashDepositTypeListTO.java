/*
 * Carries the results of a search as one list of cash deposit type rows, filled in place through
 * its getter.
 */
package za.co.sb.admin.to.cashdeposit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The cash deposit types a search found.
 */
public class CashDepositTypeListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and created up front, so getList never returns null; rows can only be added to the
	 * list it returns, not swapped for another.
	 */
	private final List<CashDepositTypeTO> list = new ArrayList<CashDepositTypeTO>();

	public List<CashDepositTypeTO> getList() {
		return list;
	}
}
