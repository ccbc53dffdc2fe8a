/*
 * Wraps the notification account list panel for the flow. On the recipients, rules and details
 * view actions it captures the row's account before the panel handles the action, and later
 * callers get that captured account. On the details action it also builds a CRUD TO with that
 * account's key and loads the audit report first. It also supplies the current customer key for
 * registration.
 */
package za.co.sb.admin.client.notification.account;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.platform.to.notification.account.NotificationAccountCRUDTO;
import za.co.sb.platform.to.notification.account.NotificationAccountTO;

/**
 * The notification account list as the flow runs it: it names the customer whose bank accounts the
 * registration screen offers; it keeps the account of the row a view key came from, since the list
 * rebuilds its rows on those keys; and before the audit report popup opens for a clicked account it
 * loads that account's audit report.
 */
public class NotificationAccountListScreen extends NotificationAccountListPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The account of the row that a view action came from; null until the first such action.
	 */
	private NotificationAccountTO viewedAccount;

	public Long getCustomerKey() {
		return CustomerQueryBuilder.getCustomerKey();
	}

	@Override
	public NotificationAccountTO getNotificationAccount() {
		// Returns the captured account, not the panel's current selection, so the screens that
		// follow see the clicked row even after the rows are rebuilt.
		return viewedAccount;
	}

	@Override
	public void notifyAction(String actionKey) {
		if (VIEW_RECIPIENTS_ACTION.equals(actionKey) || VIEW_RULES_ACTION.equals(actionKey) || VIEW_NOTIFICATION_ACCOUNT_DETAILS_ACTION.equals(actionKey)) {
			// Captured before super.notifyAction runs, while the panel still points at the clicked
			// row.
			viewedAccount = super.getNotificationAccount();
		}
		// Only the details action loads the audit report; viewedAccount was set just above for
		// this key.
		if (VIEW_NOTIFICATION_ACCOUNT_DETAILS_ACTION.equals(actionKey)) {
			NotificationAccountCRUDTO account = new NotificationAccountCRUDTO();
			account.setEntityKey(viewedAccount.getNotificationAccountKey());
			setNotificationAccountCRUDTO(account);
			// Loaded before super.notifyAction, so the report data is ready when the popup opens.
			fetchAuditReportData();
		}
		super.notifyAction(actionKey);
	}
}
