/*
 * Loads AuthProfileList for the customer-key query built by CustomerQueryBuilder, keeps it through
 * setAuthProfileListTO and returns null, so the list is read from the stored value. isBVA follows
 * UserSingleton on every call.
 */
package za.co.sb.admin.client.authprofile.view;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.authprofile.AuthProfileListTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * Exports the authorisation profiles of the customer in context; for a bank user, the customer first.
 */
public class CustomerAuthorisationProfileExportPopup extends AuthorisationProfileExportPopup {

	private static final long serialVersionUID = 1L;

	@Override
	public Object fetchInitializationData() {
		setAuthProfileListTO((AuthProfileListTO) FlowFactory.getInstance().getFlowController().getTO("AuthProfileList",
				CustomerQueryBuilder.buildCustomerKeyQuery()));
		return null;
	}

	@Override
	public boolean isBVA() {
		return UserSingleton.isBankUser();
	}
}
