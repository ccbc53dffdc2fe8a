/*
 * Wraps a StopPaymentPlusCancelListTO so the whole list of stop payments and cancellations travels
 * as one create or change object.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.List;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * The stop payments and cancellations sent for authorisation together.
 */
public class StopPaymentPlusCancelListCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setSpListTO; the list object given is held by reference.
	 */
	private StopPaymentPlusCancelListTO spListTO;

	public StopPaymentPlusCancelListTO getSpListTO() {
		return spListTO;
	}

	public void setSpListTO(StopPaymentPlusCancelListTO spListTO) {
		this.spListTO = spListTO;
	}
}
