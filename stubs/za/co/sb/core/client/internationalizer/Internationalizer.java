/* Stand-in (stubs/) for the platform's internationalizer: the texts of i18n.properties by key. */
package za.co.sb.core.client.internationalizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

public final class Internationalizer {

	private static Internationalizer instance;

	private final Properties texts = new Properties();

	private Internationalizer() {
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("i18n.properties")) {
			texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized Internationalizer getInstance() {
		if (instance == null) {
			instance = new Internationalizer();
		}
		return instance;
	}

	public String retrieveValue(String key) {
		String text = texts.getProperty(key);
		if (text == null) {
			throw new UnableToFindInternationalizationKeyException(key);
		}
		return text;
	}

	/**
	 * The text with {0}, {1}, ... replaced by the parameters.
	 */
	public String retrieveValue(String key, String[] params) {
		return params == null || params.length == 0 ? retrieveValue(key) : MessageFormat.format(retrieveValue(key), (Object[]) params);
	}

	/**
	 * The status shown for an entity's pending action ("N" for none) and authorisation status.
	 */
	public String retreiveAuthorisationStatus(String action, String authoriseStatus) {
		return retrieveValue("gINIauthStatus." + action + "." + authoriseStatus);
	}
}
