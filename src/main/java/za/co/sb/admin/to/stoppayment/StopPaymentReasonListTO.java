/*
 * Holds the reasons in one list, made once and filled through its getter.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The reasons a stop payment may be made for.
 */
public class StopPaymentReasonListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and never replaced; it starts empty and is never null.
	 */
	private final List<StopPaymentReasonTO> stopPaymentReasons = new ArrayList<StopPaymentReasonTO>();

	public List<StopPaymentReasonTO> getStopPaymentReasons() {
		return stopPaymentReasons;
	}
}
