/* Stand-in (stubs/) for the platform's function access check against the signed-in user's function codes. */
package za.co.sb.core.client.components.common.validations;

import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;

public final class CheckFAP {

	private CheckFAP() {
	}

	/**
	 * True when the user holds every one of the function codes.
	 */
	public static boolean isFAPSValid(List<String> functionCodes) {
		return UserSingleton.getFunctionCodes().containsAll(functionCodes);
	}
}
