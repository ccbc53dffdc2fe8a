/*
 * Carries one cancellation of a stop payment for display: its key, date, authorisation status,
 * reason and description. StopPaymentPlusCancelTO pairs it with its stop payment, and
 * StopPaymentDetailsReportTO keeps one beside a report line.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * The latest cancellation of a stop payment, as a search shows it.
 */
public class StopPaymentCancelTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it is null until setStopPaymentCancelKey is called; it is held apart from
	 * any key of the stop payment itself.
	 */
	private Long stopPaymentCancelKey;
	private Date cancellationDate;
	private String authStatus;
	private String cancellationReason;
	private String description;

	public Long getStopPaymentCancelKey() {
		return stopPaymentCancelKey;
	}

	public void setStopPaymentCancelKey(Long stopPaymentCancelKey) {
		this.stopPaymentCancelKey = stopPaymentCancelKey;
	}

	public Date getCancellationDate() {
		return cancellationDate;
	}

	public void setCancellationDate(Date cancellationDate) {
		this.cancellationDate = cancellationDate;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
