/*
 * Assembles the bank user detail view from bank panels and drives its load.
 * initializeAndLayoutComponents lays out the details panel, the contact details, a new address
 * view and a new credential history view. It then runs the superclass initialize and adds the
 * Export button. fetchInitializationData loads the identification type and language lists and the
 * person for personListQueryTO, passes the person key to the history view and returns the history
 * view's own fetch result. setInitializationDataOnScreen shows the details and hands that result
 * back to the history view, so the history view is shared by both steps and must exist before
 * either one runs.
 */
package za.co.sb.admin.client.user.view;

import za.co.sb.admin.client.user.panels.AbstractCredentialPanel;
import za.co.sb.admin.client.user.panels.AbstractViewUserDetailsPanel;
import za.co.sb.admin.client.user.panels.BankCredentialPanel;
import za.co.sb.admin.client.user.panels.BankViewUserDetailsPanel;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * One bank user, loaded by personListQueryTO: the user's details, then the contact, address,
 * credential and credential history tabs. Update and Export hand the user on as personTO.
 */
public class BankUserDetailScreen extends AbstractUserDetailView {

	private static final long serialVersionUID = 1L;

	private BankCredentialPanel credentialPanel;

	public void initializeAndLayoutComponents() {
		// Layout must run before the fetch, because fetchInitializationData uses
		// credentialHistoryView, which is created only here.
		getViewUserDetailPnl().initializeAndLayoutComponents();
		getContactDetails().initializeAndLayoutComponents();
		addressDetailsView = new AddressDetailsView();
		addressDetailsView.initializeAndLayoutComponents();
		// A new instance is made on every layout call, unlike the lazy getters below.
		credentialHistoryView = new BankCredentialHistoryView();
		credentialHistoryView.initializeAndLayoutComponents();
		initialize();
		// Export joins the button panel after the shared initialize; its action key is Export.
		getButtonPanel().add(new SBNavButton("Export", "INIexport"));
	}

	public Object fetchInitializationData() {
		retrieveIdentificationTypeList();
		retrieveLanguageList();
		// The cast expects the flow controller to return a PersonTO for the PersonDetails key, and
		// the next line reads its key at once.
		personTO = (PersonTO) FlowFactory.getInstance().getFlowController().getTO("PersonDetails", personListQueryTO);
		credentialHistoryView.setPersonKey(personTO.getPersonKey());
		// Returns the history view's data, not the person; the person stays in personTO, where
		// populateDataOnDetailsScreen can read it.
		return credentialHistoryView.fetchInitializationData();
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		populateDataOnDetailsScreen();
		credentialHistoryView.setInitializationDataOnScreen(dataFromFetch);
	}

	public void notifyAction(String actionKey) {
	}

	@Override
	protected AbstractCredentialPanel getCredentialPanel() {
		if (credentialPanel == null) {
			credentialPanel = new BankCredentialPanel();
		}
		return credentialPanel;
	}

	@Override
	protected AbstractUserContactDetails getContactDetails() {
		if (userContactDetailsView == null) {
			userContactDetailsView = new BankUserContactDetails();
		}
		return userContactDetailsView;
	}

	@Override
	protected AbstractViewUserDetailsPanel getViewUserDetailPnl() {
		if (viewUserDetailPnl == null) {
			viewUserDetailPnl = new BankViewUserDetailsPanel();
		}
		return viewUserDetailPnl;
	}

	/**
	 * The credential panel shows the user's credentials.
	 */
	@Override
	protected void setCredentialData() {
		// Uses the field set by getCredentialPanel, so that getter must have run first.
		credentialPanel.showCredentials(personTO);
	}

	@Override
	protected SBNavButton getBtnEdit() {
		if (btnEdit == null) {
			btnEdit = new SBNavButton("Update", "INIupdate");
		}
		return btnEdit;
	}

	/**
	 * A bank user is repaired through Update; the screen has no repair button.
	 */
	@Override
	protected SBNavButton getBtnRepair() {
		return null;
	}

	/**
	 * The screen offers no delete.
	 */
	@Override
	protected SBNavButton getBtnDelete() {
		return null;
	}
}
