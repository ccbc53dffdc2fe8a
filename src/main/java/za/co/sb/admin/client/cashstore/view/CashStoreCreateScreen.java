/*
 * Starts with an empty CashStoreCRUDTO, which setCashStore replaces when a store is handed on, and
 * that store's entity key later picks the action. The panel is built for the customer key that is
 * current at construction. Loading fetches the cash centre list and shows it together with the
 * held store.
 */
package za.co.sb.admin.client.cashstore.view;

import java.util.List;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.cashdeposit.CashCentreListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The cash store form as a screen of the flow, for the customer in context: it creates a store, or
 * edits the one handed on as cashStore. Save checks the mandatory fields before the flow sends the
 * store to the server.
 */
public class CashStoreCreateScreen extends CashStoreCreatePanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	private static final String SAVE = "Save";

	/**
	 * Empty by default, so a form opened without a store creates a new one.
	 */
	private CashStoreCRUDTO cashStore = new CashStoreCRUDTO();

	public CashStoreCreateScreen() {
		super(CustomerQueryBuilder.getCustomerKey());
	}

	public void setCashStore(CashStoreCRUDTO cashStore) {
		this.cashStore = cashStore;
	}

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		return FlowFactory.getInstance().getFlowController().getTO("CashCentreList", null);
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The held store is passed along with the centres, so an edited store shows its values.
		setInitializationDataOnScreen((CashCentreListTO) dataFromFetch, cashStore);
	}

	@Override
	public boolean validateScreen(String actionKey) {
		if (!SAVE.equals(actionKey)) {
			return true;
		}
		resetErrors();
		List<SBTitledMessages> errors = validateScreenElements();
		for (SBTitledMessages titledMessages : errors) {
			setMessages(titledMessages.getMessages());
		}
		return errors.isEmpty();
	}

	@Override
	public void notifyAction(String actionKey) {
		if (SAVE.equals(actionKey)) {
			// For example, a store with no entity key gives "C", and a store loaded with a key
			// gives "U". Other action keys build nothing.
			setupCashStoreCRUDTO(cashStore.getEntityKey() == null ? "C" : "U");
		}
	}
}
