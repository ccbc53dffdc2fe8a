/*
 * Supplies the update model name the roles pop-up fetches its roles with.
 */
package za.co.sb.admin.client.customeruseraccount.view;

public class CustomerUserAccountRolesUpdateGAVPopUp extends CustomerUserAccountRolesPopUp {

	@Override
	protected String getModel() {
		return "CustomerUserAccountRolesUpdateGAVModel";
	}
}
