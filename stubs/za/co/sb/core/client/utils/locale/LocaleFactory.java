/* Stand-in (stubs/) for the platform's locale factory. */
package za.co.sb.core.client.utils.locale;

import java.util.Locale;

public final class LocaleFactory {

	private LocaleFactory() {
	}

	/**
	 * The locale of a locale string such as "en", "en_ZA" or "en-ZA" (language, country, variant); null for none.
	 */
	public static Locale createLocaleFromLocaleString(String localeString) {
		if (localeString == null || localeString.trim().isEmpty()) {
			return null;
		}
		String[] parts = localeString.trim().split("[_-]", 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}
}
