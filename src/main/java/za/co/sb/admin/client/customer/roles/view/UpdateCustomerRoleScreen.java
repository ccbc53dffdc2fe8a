/*
 * Chooses the CustomerRoleFaps constant passed to the panel once, at construction, from whether
 * the signed-in user is a bank user.
 */
package za.co.sb.admin.client.customer.roles.view;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The update or repair of a customer role as a screen of the flow, for a bank user (BVA) or a customer
 * user (CVA).
 */
public class UpdateCustomerRoleScreen extends UpdateCustomerRolePanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	public UpdateCustomerRoleScreen() {
		super(UserSingleton.isBankUser() ? CustomerRoleFaps.BVA : CustomerRoleFaps.CVA);
	}
}
