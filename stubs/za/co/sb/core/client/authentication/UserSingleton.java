/*
 * Stand-in (stubs/) for the platform's signed-in user. Sign-in is not rebuilt: the user is whatever
 * the settings file (user.properties) says.
 */
package za.co.sb.core.client.authentication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class UserSingleton {

	private static Properties settings = new Properties();

	private UserSingleton() {
	}

	public static void load(Properties userSettings) {
		settings = userSettings;
	}

	/**
	 * A bank user acts for the customer chosen in the main window; any other user for its own customer.
	 */
	public static boolean isBankUser() {
		return Boolean.parseBoolean(settings.getProperty("bankUser"));
	}

	public static Long getCustomerKey() {
		String key = settings.getProperty("customerKey", "");
		return key.isEmpty() ? null : Long.valueOf(key);
	}

	/**
	 * The name of the user's own customer (setting customerName).
	 */
	public static String getCustomerName() {
		return settings.getProperty("customerName");
	}

	/**
	 * The key of the signed-in person (setting personKey), as text.
	 */
	public static String getPersonKey() {
		return settings.getProperty("personKey");
	}

	/**
	 * The key of the signed-in user account (setting userKey), as text.
	 */
	public static String getUserKey() {
		return settings.getProperty("userKey");
	}

	/**
	 * The user's locale (setting locale: language, country and variant split by _, e.g. en_ZA); the
	 * machine's default when there is none.
	 */
	public static Locale getLocale() {
		String[] parts = settings.getProperty("locale", "").split("_", 3);
		if (parts[0].isEmpty()) {
			return Locale.getDefault();
		}
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}

	/**
	 * The function codes granted: those of the setting functionCodes and of every setting named
	 * functionCodes.<anything>, split by commas.
	 */
	public static List<String> getFunctionCodes() {
		List<String> codes = new ArrayList<String>();
		for (String name : settings.stringPropertyNames()) {
			if (name.equals("functionCodes") || name.startsWith("functionCodes.")) {
				codes.addAll(Arrays.asList(settings.getProperty(name).trim().split("\\s*,\\s*")));
			}
		}
		return codes;
	}
}
