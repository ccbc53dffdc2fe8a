/*
 * Carries what a cheque range stop payment adds to the shared stop payment data: the first and
 * last cheque numbers, the reason and the last due date.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

/**
 * A stop payment of a range of cheques.
 */
public class ROCStopPaymentCRUDTO extends StopPaymentCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ends of the range are boxed Longs, stored as given, so either may be null and nothing
	 * orders them.
	 */
	private Long chequeNumberFrom;
	private Long chequeNumberTo;
	private StopPaymentReasonTO stopPaymentReason;
	private Date lastDueDate;

	public Long getChequeNumberFrom() {
		return chequeNumberFrom;
	}

	public void setChequeNumberFrom(Long chequeNumberFrom) {
		this.chequeNumberFrom = chequeNumberFrom;
	}

	public Long getChequeNumberTo() {
		return chequeNumberTo;
	}

	public void setChequeNumberTo(Long chequeNumberTo) {
		this.chequeNumberTo = chequeNumberTo;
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
