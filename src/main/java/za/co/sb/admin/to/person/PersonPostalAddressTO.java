/*
 * Holds a postal address as seven String fields with plain accessors and no checks. Unlike
 * PersonAddressInfoTO, it has no separate country subdivision. Its post code field is called
 * postalAddressPostCode, where PersonCRUDTO says postalAddressZipCode, so mapping between these
 * objects goes name by name.
 */
package za.co.sb.admin.to.person;

import za.co.sb.core.to.TransferObject;

/**
 * A person's postal address; the country is kept as its code, and its name is filled in for
 * display.
 */
public class PersonPostalAddressTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String postalAddressLine1;
	private String postalAddressLine2;
	private String postalAddressCity;
	private String postalAddressState;
	private String postalAddressPostCode;
	/**
	 * The code and the name are independent fields: setting one never updates the other, so a
	 * caller that changes the code also has to set the name.
	 */
	private String postalAddressCountryCode;
	private String postalAddressCountry;

	public String getPostalAddressLine1() {
		return postalAddressLine1;
	}

	public void setPostalAddressLine1(String postalAddressLine1) {
		this.postalAddressLine1 = postalAddressLine1;
	}

	public String getPostalAddressLine2() {
		return postalAddressLine2;
	}

	public void setPostalAddressLine2(String postalAddressLine2) {
		this.postalAddressLine2 = postalAddressLine2;
	}

	public String getPostalAddressCity() {
		return postalAddressCity;
	}

	public void setPostalAddressCity(String postalAddressCity) {
		this.postalAddressCity = postalAddressCity;
	}

	public String getPostalAddressState() {
		return postalAddressState;
	}

	public void setPostalAddressState(String postalAddressState) {
		this.postalAddressState = postalAddressState;
	}

	public String getPostalAddressPostCode() {
		return postalAddressPostCode;
	}

	public void setPostalAddressPostCode(String postalAddressPostCode) {
		this.postalAddressPostCode = postalAddressPostCode;
	}

	public String getPostalAddressCountryCode() {
		return postalAddressCountryCode;
	}

	public void setPostalAddressCountryCode(String postalAddressCountryCode) {
		this.postalAddressCountryCode = postalAddressCountryCode;
	}

	public String getPostalAddressCountry() {
		return postalAddressCountry;
	}

	public void setPostalAddressCountry(String postalAddressCountry) {
		this.postalAddressCountry = postalAddressCountry;
	}
}
