/*
 * The panel and getScreenType both take the type from screenType, which asks UserSingleton on
 * every call, so they agree as long as the signed-in user stays the same.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import za.co.sb.core.client.authentication.UserSingleton;

/**
 * The customer user account view as a screen of the flow, of the screen type of the signed-in user
 * ("BVA" for a bank user, else "CVA"), which it hands on to the update screen.
 */
public class CustomerUserAccountDetailsScreen extends CustomerUserAccountDetailsPanel {

	private static final long serialVersionUID = 1L;

	private static String screenType() {
		return UserSingleton.isBankUser() ? "BVA" : "CVA";
	}

	public CustomerUserAccountDetailsScreen() {
		super(screenType());
	}

	public String getScreenType() {
		return screenType();
	}
}
