/*
 * Holds one search row for any kind of stop payment in a single flat shape: shared fields first,
 * then fields prefixed do_, roc_, ecb_ and chq_ that only the matching kind fills, the rest
 * staying null. DOStopPaymentTO adds a plain-named read of the debit order due date, and
 * SMCStopPaymentTO adds the full cheque list.
 */
package za.co.sb.admin.to.stoppayment;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.to.TransferObject;

/**
 * A stop payment as a search shows it: its kind (DOR debit order, SMC single or multiple cheques, ROC
 * range of cheques, ECB cheque book) and the fields of that kind, named by the kind's prefix. A
 * cheque stop payment shows one of its cheques. A stop payment made on another channel has no key.
 */
public class StopPaymentTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long rather than a long, so a row without a key holds null here, and unboxing it then
	 * throws NullPointerException.
	 */
	private Long entityKey;
	/**
	 * Holds the kind code, which decides which prefixed fields are filled. For example, a DOR row
	 * fills do_duedate, do_debitorderref, do_beneficiary and do_amount and leaves the roc_, ecb_
	 * and chq_ fields at null.
	 */
	private String stopPaymentType;
	private String accountNumber;
	/**
	 * The stop payment's own creation date, apart from the due dates that each kind carries.
	 */
	private Date spCreationDate;
	private String authoriseStatus;
	private String currencyCode;
	private String reason;
	/**
	 * Read through getDo_duedate, which DOStopPaymentTO also exposes as getDueDate.
	 */
	private Date do_duedate;
	private String do_debitorderref;
	private String do_beneficiary;
	/**
	 * A BigDecimal, as chq_amount is, so amounts stay exact.
	 */
	private BigDecimal do_amount;
	/**
	 * roc_chequenumberfrom and roc_chequenumberto bound the cheque range; both are stored as
	 * given, with no order check.
	 */
	private Long roc_chequenumberfrom;
	private Long roc_chequenumberto;
	private Date roc_lastduedate;
	/**
	 * ecb_lastchequenumber and ecb_numberofcheques together describe the cheque book.
	 */
	private Long ecb_lastchequenumber;
	private Long ecb_numberofcheques;
	private Date ecb_lastduedate;
	/**
	 * The key, number, status, due date and amount from here down describe the one cheque this row
	 * shows of a cheque stop payment.
	 */
	private Long stopPaymentChequeKey;
	private Long chequeNumber;
	/**
	 * The cheque's own authorisation status, held apart from authoriseStatus, which is for the
	 * stop payment as a whole.
	 */
	private String chequeAuthoriseStatus;
	private Date chq_duedate;
	private BigDecimal chq_amount;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getStopPaymentType() {
		return stopPaymentType;
	}

	public void setStopPaymentType(String stopPaymentType) {
		this.stopPaymentType = stopPaymentType;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Date getSpCreationDate() {
		return spCreationDate;
	}

	public void setSpCreationDate(Date spCreationDate) {
		this.spCreationDate = spCreationDate;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getDo_duedate() {
		return do_duedate;
	}

	public void setDo_duedate(Date do_duedate) {
		this.do_duedate = do_duedate;
	}

	public String getDo_debitorderref() {
		return do_debitorderref;
	}

	public void setDo_debitorderref(String do_debitorderref) {
		this.do_debitorderref = do_debitorderref;
	}

	public String getDo_beneficiary() {
		return do_beneficiary;
	}

	public void setDo_beneficiary(String do_beneficiary) {
		this.do_beneficiary = do_beneficiary;
	}

	public BigDecimal getDo_amount() {
		return do_amount;
	}

	public void setDo_amount(BigDecimal do_amount) {
		this.do_amount = do_amount;
	}

	public Long getRoc_chequenumberfrom() {
		return roc_chequenumberfrom;
	}

	public void setRoc_chequenumberfrom(Long roc_chequenumberfrom) {
		this.roc_chequenumberfrom = roc_chequenumberfrom;
	}

	public Long getRoc_chequenumberto() {
		return roc_chequenumberto;
	}

	public void setRoc_chequenumberto(Long roc_chequenumberto) {
		this.roc_chequenumberto = roc_chequenumberto;
	}

	public Date getRoc_lastduedate() {
		return roc_lastduedate;
	}

	public void setRoc_lastduedate(Date roc_lastduedate) {
		this.roc_lastduedate = roc_lastduedate;
	}

	public Long getEcb_lastchequenumber() {
		return ecb_lastchequenumber;
	}

	public void setEcb_lastchequenumber(Long ecb_lastchequenumber) {
		this.ecb_lastchequenumber = ecb_lastchequenumber;
	}

	public Long getEcb_numberofcheques() {
		return ecb_numberofcheques;
	}

	public void setEcb_numberofcheques(Long ecb_numberofcheques) {
		this.ecb_numberofcheques = ecb_numberofcheques;
	}

	public Date getEcb_lastduedate() {
		return ecb_lastduedate;
	}

	public void setEcb_lastduedate(Date ecb_lastduedate) {
		this.ecb_lastduedate = ecb_lastduedate;
	}

	public Long getStopPaymentChequeKey() {
		return stopPaymentChequeKey;
	}

	public void setStopPaymentChequeKey(Long stopPaymentChequeKey) {
		this.stopPaymentChequeKey = stopPaymentChequeKey;
	}

	public Long getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(Long chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public String getChequeAuthoriseStatus() {
		return chequeAuthoriseStatus;
	}

	public void setChequeAuthoriseStatus(String chequeAuthoriseStatus) {
		this.chequeAuthoriseStatus = chequeAuthoriseStatus;
	}

	public Date getChq_duedate() {
		return chq_duedate;
	}

	public void setChq_duedate(Date chq_duedate) {
		this.chq_duedate = chq_duedate;
	}

	public BigDecimal getChq_amount() {
		return chq_amount;
	}

	public void setChq_amount(BigDecimal chq_amount) {
		this.chq_amount = chq_amount;
	}
}
