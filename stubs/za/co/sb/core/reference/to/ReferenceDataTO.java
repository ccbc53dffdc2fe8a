/* Stand-in (stubs/) for the platform's reference data that the reference model hands out: countries and dialling codes. */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class ReferenceDataTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final CountryListTO countryList = new CountryListTO();
	private final CountryCodeListTO countryCodeList = new CountryCodeListTO();

	public CountryListTO getCountryList() {
		return countryList;
	}

	public CountryCodeListTO getCountryCodeList() {
		return countryCodeList;
	}
}
