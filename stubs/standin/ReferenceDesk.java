/*
 * Stand-in (stubs/) for the platform server's reference data service: countries and their dialling
 * codes, languages and identification types.
 */
package standin;

import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.reference.to.AvailableLanguageListTO;
import za.co.sb.core.reference.to.CountryCodeTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.IdentificationTypeListTO;
import za.co.sb.core.reference.to.IdentificationTypeTO;
import za.co.sb.core.reference.to.ReferenceDataTO;

final class ReferenceDesk {

	private final ReferenceDataTO referenceData = new ReferenceDataTO();
	private final AvailableLanguageListTO languages = new AvailableLanguageListTO();
	private final IdentificationTypeListTO identificationTypes = new IdentificationTypeListTO();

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
		server.seed("language", record -> {
			ValueDisplayTextTO language = new ValueDisplayTextTO();
			language.setValue(record[1]);
			language.setDisplayText(record[2]);
			languages.getAvailableLanguages().add(language);
		});
		server.seed("idtype", record -> {
			IdentificationTypeTO identificationType = new IdentificationTypeTO();
			identificationType.setIdentificationTypeKey(server.key(record[1]));
			identificationType.setIdentificationType(record[2]);
			identificationTypes.getIdentificationTypeList().add(identificationType);
		});
		server.answer("ReferenceData", query -> StandInServer.copy(referenceData));
		server.answer("LoadCountries", query -> StandInServer.copy(referenceData.getCountryList()));
		server.answer("LoadLanguages", query -> StandInServer.copy(languages));
		server.answer("LoadIdentificationTypes", query -> StandInServer.copy(identificationTypes));
	}
}
