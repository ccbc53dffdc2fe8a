/*
 * Bank form of the credential history view: the path of its table layout, search and reset buttons
 * built once on first request, and no state list fetch.
 */
package za.co.sb.admin.client.user.view;

import za.co.sb.admin.to.credentials.CredentialAndStateListQueryTO;
import za.co.sb.core.client.components.button.SBI18NButton;

/**
 * A bank user's credential history and token orders.
 */
public class BankCredentialHistoryView extends AbstractCredentialHistoryView {

	private static final long serialVersionUID = 1L;

	@Override
	public void initializeAndLayoutComponents() {
		// attachListeners runs after the superclass layout, so components created by that layout
		// are in place first.
		super.initializeAndLayoutComponents();
		attachListeners();
	}

	/**
	 * The states are the client's own; none are fetched.
	 */
	@Override
	public void fetchStateListModel(CredentialAndStateListQueryTO to) {
	}

	@Override
	public String getCredHistoryTablePath() {
		return "ch_credentialHistoryTable.xml";
	}

	@Override
	public SBI18NButton getSearchBtn() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
		}
		return searchBtn;
	}

	@Override
	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
		}
		return resetBtn;
	}

	public void notifyAction(String actionKey) {
	}
}
