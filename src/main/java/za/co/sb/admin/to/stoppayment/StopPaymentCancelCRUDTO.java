/*
 * Holds a request to cancel a stop payment: the stop payment itself, the reason and date of
 * cancelling, a description and the cancellation's authorisation status. It extends AbstractCRUDTO
 * directly rather than StopPaymentCRUDTO, so it wraps the stop payment instead of adding fields to
 * it.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A cancellation of the stop payment it holds.
 */
public class StopPaymentCancelCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Typed as the base class, so it may hold any of the debit order, cheque book, cheque range or
	 * cheque list subclasses.
	 */
	private StopPaymentCRUDTO stopPaymentCRUDTO;
	private String cancellationReason;
	private Date cancellationDate;
	private String description;
	private String authStatus;

	public StopPaymentCRUDTO getStopPaymentCRUDTO() {
		return stopPaymentCRUDTO;
	}

	public void setStopPaymentCRUDTO(StopPaymentCRUDTO stopPaymentCRUDTO) {
		this.stopPaymentCRUDTO = stopPaymentCRUDTO;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	public Date getCancellationDate() {
		return cancellationDate;
	}

	public void setCancellationDate(Date cancellationDate) {
		this.cancellationDate = cancellationDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
}
