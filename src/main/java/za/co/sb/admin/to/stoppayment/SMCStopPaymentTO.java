/*
 * Extends the search row of a stop payment with the list of all its cheques.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.ArrayList;
import java.util.List;

/**
 * A single or multiple cheque stop payment, as a search shows one of its cheques; the cheque list
 * holds all of them.
 */
public class SMCStopPaymentTO extends StopPaymentTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and made here, so callers fill it through the getter; it starts empty and is never
	 * null.
	 */
	private final List<StopPaymentChequeTO> chequeList = new ArrayList<StopPaymentChequeTO>();

	public List<StopPaymentChequeTO> getChequeList() {
		return chequeList;
	}
}
