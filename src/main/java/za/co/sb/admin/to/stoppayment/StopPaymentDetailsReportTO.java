/*
 * Holds one report line whose values are already text, so the type, status, reference, amount and
 * due date print exactly as they were formatted when the line was built.
 */
package za.co.sb.admin.to.stoppayment;

import za.co.sb.core.to.TransferObject;

/**
 * One line of the printed stop payment report; the stop payment and its cancellation it is made
 * from are kept, not shown.
 */
public class StopPaymentDetailsReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private StopPaymentTO spTO;
	private String spType;
	private String spStatus;
	private String reference;
	/**
	 * A String rather than a BigDecimal, so the amount is printed as formatted, with no rounding
	 * or currency handling here.
	 */
	private String paymentAmount;
	/**
	 * Held as text like paymentAmount; a Date would still need formatting at print time.
	 */
	private String dueDate;
	private StopPaymentCancelTO spCancelTO;
	/**
	 * A text value held apart from spCancelTO, so it can be set whether or not a cancellation
	 * object was kept.
	 */
	private String spCancelStatus;

	public void setSpTO(StopPaymentTO spTO) {
		this.spTO = spTO;
	}

	public String getSpType() {
		return spType;
	}

	public void setSpType(String spType) {
		this.spType = spType;
	}

	public String getSpStatus() {
		return spStatus;
	}

	public void setSpStatus(String spStatus) {
		this.spStatus = spStatus;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setSpCancelTO(StopPaymentCancelTO spCancelTO) {
		this.spCancelTO = spCancelTO;
	}

	public String getSpCancelStatus() {
		return spCancelStatus;
	}

	public void setSpCancelStatus(String spCancelStatus) {
		this.spCancelStatus = spCancelStatus;
	}
}
