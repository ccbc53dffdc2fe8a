/*
 * Create or update depends on whether a CashDepositTypeDetailsTO is held: with none, getCRUDTO
 * sends action "C" and a null key, and with one it sends "U" and that type's key. Initialization
 * fetches the customer's agreements for the CashDepositType service, fills the agreement combo and
 * then shows the held type. The select popups read the current agreement and the listed account
 * and store keys as text through the getters. The rows the popups pick are appended to the tables.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.admin.to.agreement.AgreementLightTO;
import za.co.sb.admin.to.agreement.AgreementQueryTO;
import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeCRUDTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeDetailsTO;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;

/**
 * The cash deposit type form as a screen of the flow, for the customer in context: it creates a
 * type, or edits the one handed on as cashDepositTypeDetailsTO. It hands the select popups the
 * agreement, the customer and the keys already listed, and adds the rows they return. Save checks
 * the form before the flow sends the type to the server.
 */
public class CashDepositTypeEditScreen extends CashDepositTypeEditableView implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	private static final String SAVE = "Save";

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		AgreementQueryTO query = new AgreementQueryTO();
		// The key is read from CustomerQueryBuilder on every fetch, so it follows the customer
		// currently in context.
		query.setCustomerKey(getCustomerKey());
		query.setBankingService("CashDepositType");
		return FlowFactory.getInstance().getFlowController().getTO("CDTFetchAgreements", query);
	}

	/**
	 * The agreements fill the combo; a type being edited then selects its own agreement before it
	 * is shown. Reset hands the type in again.
	 */
	@Override
	public void setInitializationDataOnScreen(Object to) {
		CashDepositTypeDetailsTO type = getCashDepositTypeDetailsTO();
		// The combo is filled and the held type shown only when an agreement list arrives and a
		// type is held. For a new type, or for any other object such as the type passed in again,
		// the object goes to the base view unchanged.
		if (to instanceof AgreementResultTO && type != null) {
			// The combo must be filled before the type is shown, so that the type's agreement key
			// can be preselected in it.
			getAccountsTab().populateAgreementCombo(((AgreementResultTO) to).getAgreements(), type.getAgreementKey());
			super.setInitializationDataOnScreen(type);
		} else {
			super.setInitializationDataOnScreen(to);
		}
	}

	@Override
	public boolean validateScreen(String actionKey) {
		// Any action key other than Save passes at once and leaves the shown messages as they are.
		if (!SAVE.equals(actionKey)) {
			return true;
		}
		// Clears the errors from the last attempt, so a field that is now correct no longer shows
		// its old message.
		resetErrors();
		List<SBTitledMessages> errors = validateScreenElements();
		for (SBTitledMessages titledMessages : errors) {
			// Every group of messages is handed to the screen, and the form counts as valid only
			// when no group came back.
			setMessages(titledMessages.getMessages());
		}
		return errors.isEmpty();
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	@Override
	public CashDepositTypeCRUDTO getCRUDTO() {
		// The base view fills in the form's own fields, and this method adds only the key and the
		// action.
		CashDepositTypeCRUDTO cashDepositTypeCRUDTO = super.getCRUDTO();
		CashDepositTypeDetailsTO type = getCashDepositTypeDetailsTO();
		cashDepositTypeCRUDTO.setCashDepositTypeKey(type == null ? null : type.getCashDepositTypeKey());
		// For example, a held type with key 42 gives key 42 and "U", while a fresh form gives null
		// and "C".
		cashDepositTypeCRUDTO.setAction(type == null ? "C" : "U");
		return cashDepositTypeCRUDTO;
	}

	public Long getCustomerKey() {
		return CustomerQueryBuilder.getCustomerKey();
	}

	public AgreementLightTO getAgreement() {
		return getAccountsTab().getCurrentlySelectedAgreement();
	}

	public ArrayList<String> getAlreadySelectedAccounts() {
		// Converts the keys to text, so [12, 15] becomes ["12", "15"].
		return keys(getAccountsTab().getCurrentlySelectedAccounts());
	}

	public ArrayList<String> getAlreadySelectedStores() {
		return keys(getStoresTab().getCurrentlySelectedStores());
	}

	/**
	 * The accounts picked in the popup join those listed.
	 */
	public void setSelectedAccountData(List<Data> rows) {
		// Null adds nothing. Otherwise the new rows are inserted next to the rows already listed.
		if (rows != null) {
			getAccountsTab().getAccountTable().getTableModel().insertData(rows);
		}
	}

	/**
	 * The stores picked in the popup join those listed.
	 */
	public void setSelectedStoreData(List<Data> rows) {
		if (rows != null) {
			getStoresTab().getStoreTable().getTableModel().insertData(rows);
		}
	}

	private static ArrayList<String> keys(List<Long> keys) {
		// A new list is built on every call, so changing it leaves the tables untouched.
		ArrayList<String> texts = new ArrayList<String>();
		for (Long key : keys) {
			texts.add(String.valueOf(key));
		}
		return texts;
	}
}
