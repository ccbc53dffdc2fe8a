/*
 * Supplies the bank parts of the edit-user screen: a details panel, a contact panel, a
 * BankCredentialPanel and a BankCredentialHistoryView, each built on first request. The details
 * panel is built with the held language and identification type maps and the screen mode.
 * getTabbedPane builds the four tabs through these getters. That step is what creates the
 * credential panel and history view that the populate methods then reach directly through their
 * fields, so the tabbed pane must be built before populateTabbedPaneScreenData runs. The fetch
 * model key, PersonDetails, is the same one the detail screen uses to load the person.
 */
package za.co.sb.admin.client.user.view;

import za.co.sb.admin.client.user.panels.AbstractCredentialPanel;
import za.co.sb.admin.client.user.panels.BankCredentialPanel;
import za.co.sb.admin.client.user.panels.ContactDetailsPanel;
import za.co.sb.admin.client.user.panels.CreateUserDetailsPanel;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;

/**
 * Edits the bank user of the detail screen (personTO) with the maps the detail screen hands on:
 * the user's details, then the contact, address, credential and credential history tabs.
 */
public class BankEditUserScreen extends AbstractEditUserDetail {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as the bank type so that showCredentials can be called on it; it is set only by
	 * getCredentialPnl.
	 */
	private BankCredentialPanel credentialPanel;

	@Override
	protected CreateUserDetailsPanel getCreateUserDetailPnl() {
		if (createUserDetailsPnl == null) {
			// languageMap and identificationTypeMap must be set before the first call, because
			// they are read only once, here.
			createUserDetailsPnl = new CreateUserDetailsPanel(getLblUserId(), null, null, languageMap, identificationTypeMap, getScreenMode());
			// getBorderTitle makes a new border on each call, so this panel gets its own instance.
			createUserDetailsPnl.setBorder(getBorderTitle());
		}
		return createUserDetailsPnl;
	}

	@Override
	protected ContactDetailsPanel getContactDetailsPnl() {
		if (contactDetailsPanel == null) {
			contactDetailsPanel = new ContactDetailsPanel();
		}
		return contactDetailsPanel;
	}

	@Override
	protected AbstractCredentialPanel getCredentialPnl() {
		if (credentialPanel == null) {
			credentialPanel = new BankCredentialPanel();
		}
		return credentialPanel;
	}

	@Override
	protected AbstractCredentialHistoryView getCredentialHistoryView() {
		if (credentialHistoryView == null) {
			credentialHistoryView = new BankCredentialHistoryView();
		}
		return credentialHistoryView;
	}

	@Override
	protected SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			// The tabs appear in the order added: contact, address, credentials, credential
			// history.
			tabbedPane.add("INIcontactDetails", getContactDetailsPnl());
			tabbedPane.add("INIaddressDetails", getAddressPnl());
			tabbedPane.add("INIcredentials", getCredentialPnl());
			tabbedPane.add("INIcredentialHistory", getCredentialHistoryView());
		}
		return tabbedPane;
	}

	/**
	 * The credential table and the credential history as the fetch found them.
	 */
	@Override
	protected void populateTabbedPaneScreenData() {
		populateDataOnCredentialScreen();
		credentialHistoryView.setInitializationDataOnScreen(dataForCredentialHistoryView);
	}

	@Override
	protected void populateDataOnCredentialScreen() {
		// personTO is read at call time, so the table shows whichever person is held at that
		// moment.
		credentialPanel.showCredentials(personTO);
	}

	@Override
	protected SBI18NTitledBorder getBorderTitle() {
		return new SBI18NTitledBorder("INIeditUser");
	}

	@Override
	protected String getFetchModel() {
		return "PersonDetails";
	}
}
