/*
 * Passes the screen type to the search panel once, at construction, from whether UserSingleton
 * reports a bank user.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import za.co.sb.core.client.authentication.UserSingleton;

/**
 * The customer user account search as a screen of the flow: "BVA" for a bank user acting for a
 * customer, else "CVA" for the customer's own administrator.
 */
public class CustomerUserAccountListScreen extends CustomerUserAccountListSearchPanel {

	private static final long serialVersionUID = 1L;

	public CustomerUserAccountListScreen() {
		super(UserSingleton.isBankUser() ? "BVA" : "CVA");
	}
}
