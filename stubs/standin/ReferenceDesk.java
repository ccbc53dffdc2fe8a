/* Stand-in (stubs/) for the platform server's reference data service: countries and their dialling codes. */
package standin;

import za.co.sb.core.reference.to.CountryCodeTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.ReferenceDataTO;

final class ReferenceDesk {

	private final ReferenceDataTO referenceData = new ReferenceDataTO();

	ReferenceDesk(StandInServer server) {
		server.seed("country", record -> {
			CountryTO country = new CountryTO();
			country.setCountryCode(record[1]);
			country.setCountryName(record[2]);
			referenceData.getCountryList().getCountries().add(country);
			CountryCodeTO countryCode = new CountryCodeTO();
			countryCode.setCountryISDCode(record[3]);
			countryCode.setCountryName(record[2]);
			referenceData.getCountryCodeList().getCountryCodes().add(countryCode);
		});
		server.answer("ReferenceData", query -> StandInServer.copy(referenceData));
	}
}
