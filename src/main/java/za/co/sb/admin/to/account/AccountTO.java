/*
 * Plain holder for one account record. Each field is read and written through a matching getter
 * and setter, none of which checks or converts a value.
 */
package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * A bank account as the bank keeps it: its number, name, owner and bank, with its pending action and authorisation status.
 */
public class AccountTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so a record without a key holds null rather than 0.
	 */
	private Long entityKey;
	private String accountNumber;
	private String accountName;
	private String serialNumber;
	private String accountOwner;
	private String accountType;
	private String bankName;
	/**
	 * The sort code, the SWIFT BIC and the IBAN are separate fields; none is derived from another.
	 */
	private String sortCode;
	private String swiftBicCode;
	/**
	 * action and authoriseStatus are free text, and no value is checked here.
	 */
	private String action;
	private String authoriseStatus;
	private String iban;
	/**
	 * The currency is a free string with no format enforced.
	 */
	private String currency;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAccountOwner() {
		return accountOwner;
	}

	public void setAccountOwner(String accountOwner) {
		this.accountOwner = accountOwner;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getSwiftBicCode() {
		return swiftBicCode;
	}

	public void setSwiftBicCode(String swiftBicCode) {
		this.swiftBicCode = swiftBicCode;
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

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
