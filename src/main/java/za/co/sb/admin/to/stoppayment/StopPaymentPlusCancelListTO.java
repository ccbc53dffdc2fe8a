/*
 * Holds a list of stop payments, each paired with its cancellation.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Stop payments with their cancellations; getList and getSpListTO give the same list.
 */
public class StopPaymentPlusCancelListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, but setSpListTO replaces it with whatever it is given, null
	 * included, and both getters then return that.
	 */
	private List<StopPaymentPlusCancelTO> spListTO = new ArrayList<StopPaymentPlusCancelTO>();

	public List<StopPaymentPlusCancelTO> getList() {
		return spListTO;
	}

	public List<StopPaymentPlusCancelTO> getSpListTO() {
		return spListTO;
	}

	public void setSpListTO(List<StopPaymentPlusCancelTO> spListTO) {
		this.spListTO = spListTO;
	}
}
