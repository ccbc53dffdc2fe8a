/*
 * Shows the store given to setCashStore by returning it as the initialization data, with no server
 * call. getCashStore hands the same object on.
 */
package za.co.sb.admin.client.cashstore.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import za.co.sb.admin.to.cashdeposit.CashStoreCRUDTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The view of the cash store handed on as cashStore, as a screen of the flow, with Update and Back.
 */
public class CashStoreDetailScreen extends CashStoreDetailPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private CashStoreCRUDTO cashStore;

	public CashStoreDetailScreen() {
		// The panel gets null where the create screen passes a customer key.
		super(null);
	}

	public CashStoreCRUDTO getCashStore() {
		return cashStore;
	}

	public void setCashStore(CashStoreCRUDTO cashStore) {
		this.cashStore = cashStore;
	}

	@Override
	public void initializeAndLayoutComponents() {
		super.initializeAndLayoutComponents();
		SBPanel buttonPanel = new SBPanel();
		buttonPanel.add(new SBNavButton("Update", "INIupdate"));
		buttonPanel.add(new SBNavButton("Back", "INIback"));
		// Placed in grid row 1, anchored north-west with weight 1 both ways, so extra space goes
		// around the buttons rather than between them.
		add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public Object fetchInitializationData() {
		// Returns the held store unchanged, or null if none was set.
		return cashStore;
	}

	@Override
	public void notifyAction(String actionKey) {
	}
}
