/*
 * A full view of one cash deposit type. It holds the type's options and status, its agreement with
 * name and suspended flag, and two nested lists of its accounts and cash stores.
 */
package za.co.sb.admin.to.cashdeposit;

import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.core.to.TransferObject;

/**
 * A cash deposit type in full: its options, its agreement (and whether that is suspended), its accounts and its cash stores, with its status.
 */
public class CashDepositTypeDetailsTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long cashDepositTypeKey;
	private String cashDepositTypeName;
	/**
	 * The action as a String, stored as given.
	 */
	private String action;
	/**
	 * Kept apart from action; both are plain Strings with no check on their values here.
	 */
	private String authoriseStatus;
	/**
	 * Primitive booleans, each false unless set.
	 */
	private boolean sameDayValue;
	private boolean hostToHostDefault;
	private boolean backDatedValue;
	private String auditReportType;
	/**
	 * Boxed Long, while CashDepositTypeCRUDTO takes a primitive long, so passing a null key from
	 * here into that setter throws NullPointerException on unboxing.
	 */
	private Long agreementKey;
	private String agreementName;
	/**
	 * Primitive, so the agreement reads as not suspended unless this is set.
	 */
	private boolean agreementSuspended;
	/**
	 * Created with this object, final and without a setter, so callers fill it through what the
	 * getter returns.
	 */
	private final AccountInfoListTO agreementAccountList = new AccountInfoListTO();
	/**
	 * Created eagerly and final like the account list, so it is never null.
	 */
	private final CashStoreInfoListTO cashStoreList = new CashStoreInfoListTO();

	public Long getCashDepositTypeKey() {
		return cashDepositTypeKey;
	}

	public void setCashDepositTypeKey(Long cashDepositTypeKey) {
		this.cashDepositTypeKey = cashDepositTypeKey;
	}

	public String getCashDepositTypeName() {
		return cashDepositTypeName;
	}

	public void setCashDepositTypeName(String cashDepositTypeName) {
		this.cashDepositTypeName = cashDepositTypeName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public boolean isSameDayValue() {
		return sameDayValue;
	}

	public void setSameDayValue(boolean sameDayValue) {
		this.sameDayValue = sameDayValue;
	}

	public boolean isHostToHostDefault() {
		return hostToHostDefault;
	}

	public void setHostToHostDefault(boolean hostToHostDefault) {
		this.hostToHostDefault = hostToHostDefault;
	}

	public boolean isBackDatedValue() {
		return backDatedValue;
	}

	public void setBackDatedValue(boolean backDatedValue) {
		this.backDatedValue = backDatedValue;
	}

	public String getAuditReportType() {
		return auditReportType;
	}

	public void setAuditReportType(String auditReportType) {
		this.auditReportType = auditReportType;
	}

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public boolean isAgreementSuspended() {
		return agreementSuspended;
	}

	public void setAgreementSuspended(boolean agreementSuspended) {
		this.agreementSuspended = agreementSuspended;
	}

	public AccountInfoListTO getAgreementAccountList() {
		return agreementAccountList;
	}

	public CashStoreInfoListTO getCashStoreList() {
		return cashStoreList;
	}
}
