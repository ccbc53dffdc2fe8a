/*
 * Picks the panel's CustomerRoleFaps constant from the signed-in user once, at construction, and
 * the instance keeps that choice afterwards.
 */
package za.co.sb.admin.client.customer.roles.view;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The creation of a customer role as a screen of the flow, for a bank user (BVA) or a customer user (CVA).
 */
public class CreateCustomerRoleScreen extends CreateCustomerUserRolePanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	public CreateCustomerRoleScreen() {
		super(UserSingleton.isBankUser() ? CustomerRoleFaps.BVA : CustomerRoleFaps.CVA);
	}
}
