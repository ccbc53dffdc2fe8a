/*
 * Supplies the repair model name the roles pop-up fetches its roles with.
 */
package za.co.sb.admin.client.customeruseraccount.view;

public class CustomerUserAccountRolesRepairGAVPopUp extends CustomerUserAccountRolesPopUp {

	@Override
	protected String getModel() {
		return "CustomerUserAccountRolesRepairGAVModel";
	}
}
