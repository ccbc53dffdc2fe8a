/*
 * Searches the stores of the customer whose key is read at each opening. On return from another
 * screen it searches again and refills through the same setter used at first load, so both paths
 * display results the same way. getCashStore reads the selected store at the moment the flow asks
 * for it.
 */
package za.co.sb.admin.client.cashstore.view;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The cash store search as a screen of the flow: it searches the stores of the customer in context,
 * hands the selected store on as cashStore, and searches again when the flow comes back to it.
 */
public class CashStoreListScreen extends CashStoreListViewPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		return fetchInitializationData(CustomerQueryBuilder.getCustomerKey());
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	public CashStoreCRUDTO getCashStore() {
		return getSelectedCashStore();
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return search();
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		setInitializationDataOnScreen(dataFromFetch);
	}
}
