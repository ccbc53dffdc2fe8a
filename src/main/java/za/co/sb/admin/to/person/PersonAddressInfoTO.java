/*
 * Holds a physical address as eight String fields with plain accessors. Values are stored exactly
 * as set, with no checks or trimming.
 */
package za.co.sb.admin.to.person;

import za.co.sb.core.to.TransferObject;

/**
 * A person's physical address.
 */
public class PersonAddressInfoTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String addressLine1;
	private String addressLine2;
	/**
	 * Named townName, where PersonCRUDTO uses city and PersonPostalAddressTO uses
	 * postalAddressCity, so mapping between them goes field by field.
	 */
	private String townName;
	/**
	 * state and countrySubDivision are separate fields. Nothing here fills one from the other, so
	 * a reader has to know which one its source sets.
	 */
	private String state;
	private String countrySubDivision;
	private String postalCode;
	/**
	 * countryCode and country are independent: setting one leaves the other as it was, so a caller
	 * that changes the code also has to set the name.
	 */
	private String countryCode;
	private String country;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountrySubDivision() {
		return countrySubDivision;
	}

	public void setCountrySubDivision(String countrySubDivision) {
		this.countrySubDivision = countrySubDivision;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
