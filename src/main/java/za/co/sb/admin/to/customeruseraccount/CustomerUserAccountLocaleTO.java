/*
 * Turns a locale id of the form language_country into a value that holds both codes and their
 * display names. It gives the value back either as the id or as display text. The one-argument
 * constructor splits the id and hands off to the four-argument one. That constructor fills any
 * display name left null from java.util.Locale, in the JVM's default locale. All fields are final,
 * so the value never changes after construction.
 */
package za.co.sb.admin.to.customeruseraccount;

import java.util.Locale;

import za.co.sb.core.to.TransferObject;

/**
 * The language of a user account: its locale id (language_country, e.g. en_ZA) and display text,
 * e.g. "English (South Africa)".
 */
public class CustomerUserAccountLocaleTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final String country;
	private final String displayCountry;
	private final String language;
	private final String displayLanguage;

	/**
	 * The locale of the id, with display names in the default locale.
	 */
	public CustomerUserAccountLocaleTO(String localeId) {
		// For "en_ZA", indexOf('_') is 2, so the country is the text from index 3, "ZA", and the
		// language is the part before the first underscore, "en". An id with no underscore gives
		// -1 + 1 = 0, so country and language are both the whole id. A null id throws
		// NullPointerException.
		this(localeId.substring(localeId.indexOf('_') + 1), null, localeId.split("_")[0], null);
	}

	public CustomerUserAccountLocaleTO(String country, String displayCountry, String language, String displayLanguage) {
		Locale locale = new Locale(language, country);
		this.country = country;
		// A display name passed in is kept as given; only null falls back to the name Locale
		// derives.
		this.displayCountry = displayCountry == null ? locale.getDisplayCountry() : displayCountry;
		this.language = language;
		this.displayLanguage = displayLanguage == null ? locale.getDisplayLanguage() : displayLanguage;
	}

	/**
	 * Rebuilds the id from the stored codes, so "en_ZA" comes back as "en_ZA". An id such as
	 * "en_ZA_x" came in with country "ZA_x" and also comes out unchanged.
	 */
	public String getLocaleId() {
		return language + "_" + country;
	}

	@Override
	public String toString() {
		return displayLanguage + " (" + displayCountry + ")";
	}
}
