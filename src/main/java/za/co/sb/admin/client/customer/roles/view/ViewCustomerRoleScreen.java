/*
 * Hands the panel CustomerRoleFaps.BVA or CVA, decided once from UserSingleton when the screen is
 * built, and adds nothing else.
 */
package za.co.sb.admin.client.customer.roles.view;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The view of one customer role as a screen of the flow, for a bank user (BVA) or a customer user (CVA).
 */
public class ViewCustomerRoleScreen extends ViewCustomerRolePanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	public ViewCustomerRoleScreen() {
		super(UserSingleton.isBankUser() ? CustomerRoleFaps.BVA : CustomerRoleFaps.CVA);
	}
}
