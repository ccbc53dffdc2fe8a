/*
 * Carries what a cheque book stop payment adds to the shared stop payment data: the last cheque
 * number, the number of cheques, the reason and the last due date.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

/**
 * A stop payment of a cheque book, named by its last cheque number and its size.
 */
public class ECBStopPaymentCRUDTO extends StopPaymentCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both this and numberOfCheque are boxed Longs, so either is null until its setter is called.
	 */
	private Long lastChequeNumber;
	private Long numberOfCheque;
	private StopPaymentReasonTO stopPaymentReason;
	private Date lastDueDate;

	public Long getLastChequeNumber() {
		return lastChequeNumber;
	}

	public void setLastChequeNumber(Long lastChequeNumber) {
		this.lastChequeNumber = lastChequeNumber;
	}

	public Long getNumberOfCheque() {
		return numberOfCheque;
	}

	public void setNumberOfCheque(Long numberOfCheque) {
		this.numberOfCheque = numberOfCheque;
	}

	public StopPaymentReasonTO getStopPaymentReason() {
		return stopPaymentReason;
	}

	public void setStopPaymentReason(StopPaymentReasonTO stopPaymentReason) {
		this.stopPaymentReason = stopPaymentReason;
	}

	public Date getLastDueDate() {
		return lastDueDate;
	}

	public void setLastDueDate(Date lastDueDate) {
		this.lastDueDate = lastDueDate;
	}
}
