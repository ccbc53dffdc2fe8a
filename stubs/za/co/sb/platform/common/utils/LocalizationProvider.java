/* Stand-in (stubs/) for the platform's source of texts, which the client hands to platform helpers. */
package za.co.sb.platform.common.utils;

public interface LocalizationProvider {

	String retrieveValue(String key);

	/**
	 * The text of the key with {0}, {1}, ... replaced by the parameters.
	 */
	String retrieveInternationalizedMessage(String key, String[] messageParams);
}
