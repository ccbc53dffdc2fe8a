/*
 * Keeps the report transfer object in step with the search. Every result updates the report's role
 * list, and the customer fields come from the flow controller's customer context. fetchReportTO
 * hands that same object to Print.
 */
package za.co.sb.admin.client.customer.roles.view;

import za.co.sb.admin.to.customerrole.CustomerRoleListTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

/**
 * The customer role search as a screen of the flow, for a bank user (BVA) or a customer user (CVA). It
 * hands the role of the row looked up on as roleId and roleName, and the roles it shows, with the
 * customer in context, to the export and to Print's report.
 */
public class SearchCustomerRoleScreen extends SearchCustomerRolePanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	public SearchCustomerRoleScreen() {
		super(UserSingleton.isBankUser() ? CustomerRoleFaps.BVA : CustomerRoleFaps.CVA);
	}

	@Override
	public void notifyAction(String actionKey) {
		if ("lookup".equals(actionKey)) {
			Data row = getTblRolesList().getSBTable3().getTableDataForAction();
			// Lookup expects a row to have been acted on, and the id column must hold a whole
			// number as text.
			setRoleId(Long.valueOf(row.getValue("id")));
			setRoleName(row.getValue("RoleName"));
		}
	}

	@Override
	public void updateScreenWithSearchResults(CustomerRoleListTO customerRoleListTOResult, boolean resetMessages) {
		super.updateScreenWithSearchResults(customerRoleListTOResult, resetMessages);
		// A null result keeps the earlier list in the report, while the customer fields below are
		// still refreshed.
		if (customerRoleListTOResult != null) {
			getCRListReportTO().setCustomerRolesList(customerRoleListTOResult);
		}
		CustomerContext customer = FlowFactory.getInstance().getFlowController().getCustomerContext();
		// With no customer in context, the customer fields keep their previous values.
		if (customer != null) {
			getCRListReportTO().setCustomerName(customer.getName());
			getCRListReportTO().setCustomerId(customer.getDisplayCode());
			getCRListReportTO().setCustomerStatus(customer.getStatusCode());
		}
	}

	@Override
	public TransferObject fetchReportTO(Object objectFromSetup, String actionKey) {
		return getCRListReportTO();
	}
}
