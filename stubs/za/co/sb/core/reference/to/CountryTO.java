/* Stand-in (stubs/) for the platform's reference data: a country by its ISO code. */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class CountryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String countryCode;
	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * The country name, which a combo box shows for the country.
	 */
	@Override
	public String toString() {
		return countryName;
	}
}
