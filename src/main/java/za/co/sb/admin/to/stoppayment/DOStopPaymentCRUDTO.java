/*
 * Carries what a debit order stop payment adds to the shared stop payment data: amount and
 * currency, beneficiary, debit order reference, chosen reason and due date. Each setter stores its
 * value as given, with no checks.
 */
package za.co.sb.admin.to.stoppayment;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A stop payment of a debit order.
 */
public class DOStopPaymentCRUDTO extends StopPaymentCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A BigDecimal keeps the exact decimal value and scale of the amount, with no binary floating
	 * point rounding.
	 */
	private BigDecimal amount;
	private String beneficiaryName;
	private String currency;
	private String debitOrderRef;
	private StopPaymentReasonTO stopPaymentReason;
	private Date dueDate;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDebitOrderRef() {
		return debitOrderRef;
	}

	public void setDebitOrderRef(String debitOrderRef) {
		this.debitOrderRef = debitOrderRef;
	}

	public StopPaymentReasonTO getStopPaymentReason() {
		return stopPaymentReason;
	}

	public void setStopPaymentReason(StopPaymentReasonTO stopPaymentReason) {
		this.stopPaymentReason = stopPaymentReason;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
}
