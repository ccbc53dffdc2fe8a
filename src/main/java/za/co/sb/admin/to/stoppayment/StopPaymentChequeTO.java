/*
 * Shows one cheque of a single or multiple cheque stop payment: its key, payee, due date and
 * whether it is blank or crossed. SMCStopPaymentTO collects these in its cheque list.
 */
package za.co.sb.admin.to.stoppayment;

import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * One cheque of a single or multiple cheque stop payment.
 */
public class StopPaymentChequeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, null until set; the two flags below are primitives and start false.
	 */
	private Long entityKey;
	private boolean blankCheque;
	private boolean crossCheque;
	private String payee;
	private Date dueDate;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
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
}
