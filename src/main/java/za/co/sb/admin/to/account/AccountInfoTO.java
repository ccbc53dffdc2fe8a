/*
 * Plain holder of one account's display fields. Each field is read and written through a matching
 * getter and setter, and no value is checked or converted.
 */
package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * A customer's account as a choice in a list: its number, name, bank, country and currency.
 */
public class AccountInfoTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is a Long, so an account without a key holds null rather than 0.
	 */
	private Long accountKey;
	private String accountNumber;
	private String accountName;
	private String bic;
	private String sortCode;
	private String country;
	private String countryCode;
	/**
	 * The country, its code and its display name are three fields set independently of each other;
	 * nothing here keeps them in step.
	 */
	private String countryDisplayName;
	private String currencyCode;
	/**
	 * A primitive boolean, so an account reads as inactive until setActiveStatus(true) is called.
	 */
	private boolean activeStatus;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryDisplayName() {
		return countryDisplayName;
	}

	public void setCountryDisplayName(String countryDisplayName) {
		this.countryDisplayName = countryDisplayName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public boolean isActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(boolean activeStatus) {
		this.activeStatus = activeStatus;
	}
}
