/* Stand-in (stubs/) for the platform's string helpers. */
package za.co.sb.core.client.components.utility;

public final class StringUtility {

	private StringUtility() {
	}

	/**
	 * True for null and for text of blanks only.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
