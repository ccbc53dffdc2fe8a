/*
 * Holds one cheque of a single or multiple cheque stop payment as it is created or changed:
 * number, amount and currency, payee, due date, reason, status, and whether it is blank or
 * crossed. SMCStopPaymentCRUDTO holds a list of these.
 */
package za.co.sb.admin.to.stoppayment;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * One cheque of a single or multiple cheque stop payment.
 */
public class StopPaymentChequeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * blankCheque and crossCheque are primitive booleans, so both start false and can never be
	 * null.
	 */
	private boolean blankCheque;
	private boolean crossCheque;
	/**
	 * A BigDecimal keeps the cheque amount exact, with no binary floating point rounding.
	 */
	private BigDecimal amount;
	private Long chequeNumber;
	private String currency;
	private String payee;
	private Date dueDate;
	/**
	 * Each cheque carries its own reason, whereas the debit order, cheque book and cheque range
	 * kinds hold one reason for the whole stop payment.
	 */
	private StopPaymentReasonTO stopPaymentReason;

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isBlankCheque() {
		return blankCheque;
	}

	public void setBlankCheque(boolean blankCheque) {
		this.blankCheque = blankCheque;
	}

	public boolean isCrossCheque() {
		return crossCheque;
	}

	public void setCrossCheque(boolean crossCheque) {
		this.crossCheque = crossCheque;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Long getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(Long chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public StopPaymentReasonTO getStopPaymentReason() {
		return stopPaymentReason;
	}

	public void setStopPaymentReason(StopPaymentReasonTO stopPaymentReason) {
		this.stopPaymentReason = stopPaymentReason;
	}
}
