/*
 * Records the key of the row acted on in notifyAction, and the flow then reads it through
 * getCashDepositTypeKey. The next screen therefore gets the row chosen at the moment of the
 * action.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.util.List;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;

/**
 * The cash deposit type search as a screen of the flow: it searches the types of the customer in
 * context, hands the key of the row acted on as cashDepositTypeKey, and searches again when the flow
 * comes back to it.
 */
public class CashDepositTypeListScreen extends CashDepositTypeListViewPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private Long cashDepositTypeKey;

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public Object fetchInitializationData() {
		// Runs the base search with the customer key read now, so every opening searches the
		// current customer.
		return fetchInitializationData(CustomerQueryBuilder.getCustomerKey());
	}

	@Override
	public void notifyAction(String actionKey) {
		Data row = getSearchTable().getSBTable3().getTableDataForAction();
		// With no row the key becomes null. A CDTKey value that is not a whole number makes
		// Long.valueOf throw NumberFormatException.
		cashDepositTypeKey = row == null ? null : Long.valueOf(row.getValue("CDTKey"));
	}

	public Long getCashDepositTypeKey() {
		return cashDepositTypeKey;
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// Searches again on return, so changes made on a later screen show in the table.
		return doSearch();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		getSearchTable().getSBTable3().setData((List<Data>) dataFromFetch);
	}
}
