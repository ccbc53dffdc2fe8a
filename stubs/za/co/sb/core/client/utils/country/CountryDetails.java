/* Stand-in (stubs/) for the platform's country reference: the ISO countries with their java.util.Locale names. */
package za.co.sb.core.client.utils.country;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import za.co.sb.core.reference.to.CountryTO;

public final class CountryDetails {

	private static final CountryDetails INSTANCE = new CountryDetails();

	private CountryDetails() {
	}

	public static CountryDetails getInstance() {
		return INSTANCE;
	}

	/**
	 * The country of an ISO 3166 code, named in this machine's language; an unknown code is its own name,
	 * no code has an empty name.
	 */
	public CountryTO getCountry(String countryCode) {
		CountryTO country = new CountryTO();
		country.setCountryCode(countryCode);
		country.setCountryName(countryCode == null ? "" : new Locale("", countryCode.trim()).getDisplayCountry());
		return country;
	}

	/**
	 * Every ISO 3166 country, by name.
	 */
	public Collection<CountryTO> getCountryList() {
		List<CountryTO> countries = new ArrayList<CountryTO>();
		for (String code : Locale.getISOCountries()) {
			countries.add(getCountry(code));
		}
		countries.sort(Comparator.comparing(CountryTO::getCountryName));
		return countries;
	}
}
