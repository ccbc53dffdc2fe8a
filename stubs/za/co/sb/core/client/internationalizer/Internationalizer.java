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
	 * The text of the key that is the prefix and the key joined, e.g. gINI and Passport give gINIPassport;
	 * where there is no such key, the text of the first key with {0} replaced by the second, e.g. INILine
	 * and 2 give Line 2.
	 */
	public String retrieveValue(String prefix, String key) {
		return texts.containsKey(prefix + key) || !texts.containsKey(prefix) ? retrieveValue(prefix + key) : retrieveValue(prefix, new String[] { key });
	}

	/**
	 * A message of a message domain (an audit record's, an issue's): the text under the key
	 * {@code <domain>.<key>}, with {0}, {1}, ... replaced by the parameters.
	 */
	public String retrieveAndFormatMessage(String domain, String key, String[] params) {
		return retrieveValue(domain + "." + key, params);
	}

	/**
	 * The text of an issue of a message domain by its code: the text under the key
	 * {@code <domain>.<code>}, with {0}, {1}, ... replaced by the parameters.
	 */
	public Object retreiveIssueValue(String domain, String code, String[] params) {
		return retrieveAndFormatMessage(domain, code, params);
	}

	/**
	 * The status shown for an entity by its pending action alone ("N" for none): the text under the key
	 * {@code gINIentityStatus.<action>}.
	 */
	public String retreiveEntityStatus(String action) {
		return retrieveValue("gINIentityStatus." + action);
	}

	/**
	 * The status shown for an entity that can be suspended, by its pending action and whether it is
	 * suspended ("T" or "F"): the text under the key {@code gINIsuspendableStatus.<action>.<suspended>}.
	 */
	public String retreiveSuspendableEntityStatus(String action, String suspended) {
		return retrieveValue("gINIsuspendableStatus." + action + "." + suspended);
	}

	/**
	 * The status shown for an entity whose pending action awaits endorsement: the text under the key
	 * {@code gINIendorsementStatus.<action>}.
	 */
	public String retreiveEndorsementStatus(String action) {
		return retrieveValue("gINIendorsementStatus." + action);
	}

	/**
	 * The status shown for an entity's pending action ("N" for none) and authorisation status: the text
	 * under the key {@code gINIauthStatus.<action>.<authoriseStatus>}.
	 */
	public String retreiveAuthorisationStatus(String action, String authoriseStatus) {
		return retrieveValue("gINIauthStatus." + action + "." + authoriseStatus);
	}
}
