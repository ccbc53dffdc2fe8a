/* Stand-in (stubs/) for the platform's reference data: a country's international dialling code. */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class CountryCodeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String countryISDCode;
	private String countryName;

	public String getCountryISDCode() {
		return countryISDCode;
	}

	public void setCountryISDCode(String countryISDCode) {
		this.countryISDCode = countryISDCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
