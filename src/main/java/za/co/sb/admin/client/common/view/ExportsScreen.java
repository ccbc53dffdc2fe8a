/*
 * Loads the customer's agreements through CDTFetchAgreements and fills a combo with them. The
 * agreement export is enabled only when at least one agreement arrived. Each button carries an
 * action key for the flow, and getAgreementKey gives the chosen agreement's key for the detail
 * export.
 */
package za.co.sb.admin.client.common.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.agreement.AgreementQueryTO;
import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * The customer exports as a screen of the flow, for the customer in context: the details of the
 * agreement chosen, the authorisation profiles and the bank accounts, each exported from its popup.
 */
public class ExportsScreen extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private final SBJComboBox agreementCombo = new SBJComboBox();
	private final SBNavButton btnAgreementDetails = new SBNavButton("ExportAgreementDetails", "INIexportAgreementDetails");

	@Override
	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		add(new SBI18NLabel("INIcustomerAgreement"), constraints(0));
		add(agreementCombo, constraints(1));
		add(btnAgreementDetails, constraints(2));
		add(new SBNavButton("ExportAuthorisationProfiles", "INIexportAuthorisationProfiles"), constraints(3));
		GridBagConstraints last = constraints(4);
		// The last row takes all the spare height, so the rows stay packed at the top.
		last.weighty = 1;
		add(new SBNavButton("ExportBankAccounts", "INIexportBankAccounts"), last);
	}

	private static GridBagConstraints constraints(int row) {
		// Column 0, one cell, weightx 1 and no fill, so each control keeps its own size, anchored
		// top-left with margins of 5 above and below and 10 at each side.
		return new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 10), 0, 0);
	}

	@Override
	public Object fetchInitializationData() {
		AgreementQueryTO query = new AgreementQueryTO();
		query.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
		// No banking service is set on this query, unlike the cash deposit type form.
		return FlowFactory.getInstance().getFlowController().getTO("CDTFetchAgreements", query);
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		for (AgreementLightTO agreement : ((AgreementResultTO) dataFromFetch).getAgreements()) {
			agreementCombo.addItem(agreement);
		}
		// Disabled when the list is empty, because getAgreementKey needs a selected item.
		btnAgreementDetails.setEnabled(agreementCombo.getItemCount() > 0);
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	/**
	 * The key of the agreement chosen, for its export.
	 */
	public Long getAgreementKey() {
		// Throws NullPointerException when nothing is selected.
		return ((AgreementLightTO) agreementCombo.getSelectedItem()).getAgreementKey();
	}
}
