/* Stand-in (stubs/) for the platform's regular-expression checks. */
package za.co.sb.core.client.utils.regex;

import java.util.regex.Pattern;

public final class RegExpressions {

	/** A result of isValidEmailAddress: the address is valid. */
	private static final int VALID = 0;
	/** A result of isValidEmailAddress: the address is not of the form name@domain.tld. */
	private static final int INVALID = 1;
	/** A result of isValidEmailAddress: the domain, one of its labels or its top-level label has a wrong length. */
	private static final int INCORRECT_DOMAIN_LENGTH = 2;

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
			+ "@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)+");

	private RegExpressions() {
	}

	/**
	 * Checks an e-mail address: INVALID when it is not of the form name@domain.tld; INCORRECT_DOMAIN_LENGTH when
	 * the domain is longer than 255 characters, a label of it longer than 63, or its top-level label shorter
	 * than 2; else VALID.
	 */
	public static int isValidEmailAddress(String address) {
		if (address == null || !EMAIL.matcher(address).matches()) {
			return INVALID;
		}
		String domain = address.substring(address.indexOf('@') + 1);
		String[] labels = domain.split("\\.");
		if (domain.length() > 255 || labels[labels.length - 1].length() < 2) {
			return INCORRECT_DOMAIN_LENGTH;
		}
		for (String label : labels) {
			if (label.length() > 63) {
				return INCORRECT_DOMAIN_LENGTH;
			}
		}
		return VALID;
	}
}
