/*
 * Carries one cash deposit type through create, change, delete or decline. It holds the type's key
 * and name, its options, its agreement key and two lists of keys. Fields that an action does not
 * use keep their defaults: null, false, 0 or an empty list.
 */
package za.co.sb.admin.to.cashdeposit;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.AbstractCRUDTO;

/**
 * A cash deposit type to create, change, delete or decline: its options, agreement, account keys and cash store keys.
 */
public class CashDepositTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so it is null for a type not yet created.
	 */
	private Long cashDepositTypeKey;
	private String cashDepositTypeName;
	/**
	 * Held as free text; nothing here checks it against a set of options.
	 */
	private String fundReversalOption;
	/**
	 * The three options are primitive booleans, so each is false unless set.
	 */
	private boolean hostToHostDefault;
	private boolean sameDayValue;
	private boolean backDatedValue;
	private String auditReportType;
	/**
	 * Primitive long, unlike the Long keys elsewhere, so an unset agreement reads as 0, never
	 * null.
	 */
	private long agreementKey;
	/**
	 * Starts empty, but the setter can replace it, null included. The same holds for
	 * cashStoreListValues.
	 */
	private List<Long> agreementAccountListValues = new ArrayList<Long>();
	private List<Long> cashStoreListValues = new ArrayList<Long>();
	/**
	 * Null unless the action is a decline and a reason is set.
	 */
	private String declineReason;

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

	public String getFundReversalOption() {
		return fundReversalOption;
	}

	public void setFundReversalOption(String fundReversalOption) {
		this.fundReversalOption = fundReversalOption;
	}

	public boolean isHostToHostDefault() {
		return hostToHostDefault;
	}

	public void setHostToHostDefault(boolean hostToHostDefault) {
		this.hostToHostDefault = hostToHostDefault;
	}

	public boolean isSameDayValue() {
		return sameDayValue;
	}

	public void setSameDayValue(boolean sameDayValue) {
		this.sameDayValue = sameDayValue;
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

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public List<Long> getAgreementAccountListValues() {
		return agreementAccountListValues;
	}

	public void setAgreementAccountListValues(List<Long> agreementAccountListValues) {
		this.agreementAccountListValues = agreementAccountListValues;
	}

	public List<Long> getCashStoreListValues() {
		return cashStoreListValues;
	}

	public void setCashStoreListValues(List<Long> cashStoreListValues) {
		this.cashStoreListValues = cashStoreListValues;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}
}
