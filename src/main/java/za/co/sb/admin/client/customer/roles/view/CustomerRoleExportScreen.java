/*
 * Overrides only isBVA, which answers true for a bank user and asks UserSingleton on every call.
 */
package za.co.sb.admin.client.customer.roles.view;

import za.co.sb.core.client.authentication.UserSingleton;

/**
 * The export of the listed customer roles as a popup of the flow; a bank user's file starts with the
 * customer the roles belong to.
 */
public class CustomerRoleExportScreen extends CustomerRoleExportPopup {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isBVA() {
		return UserSingleton.isBankUser();
	}
}
