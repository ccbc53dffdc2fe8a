/*
 * Pairs a stop payment with its cancellation.
 */
package za.co.sb.admin.to.stoppayment;

import za.co.sb.core.to.TransferObject;

/**
 * A stop payment with its latest cancellation, if it has one.
 */
public class StopPaymentPlusCancelTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private StopPaymentTO spTO;
	private StopPaymentCancelTO spCancelTO;

	public StopPaymentTO getSpTO() {
		return spTO;
	}

	public void setSpTO(StopPaymentTO spTO) {
		this.spTO = spTO;
	}

	public StopPaymentCancelTO getSpCancelTO() {
		return spCancelTO;
	}

	public void setSpCancelTO(StopPaymentCancelTO spCancelTO) {
		this.spCancelTO = spCancelTO;
	}

	/**
	 * True whenever any cancellation object is set, whatever its status; setting spCancelTO to
	 * null makes the stop payment count as not cancelled.
	 */
	public boolean isCancelled() {
		return spCancelTO != null;
	}
}
