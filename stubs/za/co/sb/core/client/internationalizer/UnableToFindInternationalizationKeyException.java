/* Stand-in (stubs/) for the platform's error for an i18n key that has no text. */
package za.co.sb.core.client.internationalizer;

public class UnableToFindInternationalizationKeyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnableToFindInternationalizationKeyException(String key) {
		super("No text for i18n key " + key);
	}
}
