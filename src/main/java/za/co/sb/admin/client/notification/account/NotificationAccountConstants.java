/*
 * Holds the shared string constants for the notification account screens: resource-key names,
 * table configuration file names, action command names, data-model names, function access codes
 * and table column names. Any class implementing this interface can use them unqualified,
 * alongside the common constants it inherits. Two label values are looked up through the
 * Internationalizer instead of being literals. Two navigation actions are built once from the view
 * action names and shared by every user of the interface.
 */
package za.co.sb.admin.client.notification.account;

import za.co.sb.admin.client.notification.NotificationCommonConstants;
import za.co.sb.core.client.components.button.action.NavigationSBAction;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * This interface describes all associated constants for Notification Account.
 * 
 */
public interface NotificationAccountConstants extends NotificationCommonConstants {

	// Strings
	String NOTIFICATION_ACCOUNT_AUDIT_REPORT_CSV = "NotificationAccountAuditReport.csv";
	/**
	 * The values prefixed INI here are resource keys, not display text, while the file extensions
	 * and the report file name are used as literal strings.
	 */
	String COMMA_DELIMITED_SELECTION = "INIcommaDelimited";
	String CSV_EXT = "csv";
	String TXT_EXT = "txt";
	String INFORMATION_MSG = "INIinformation";
	String NBOL_CSV_FORMAT = "INInbolCsvFormat";
	String SELECT_REPORT_TO_EXPORT_LABEL = "INIselectReportToExport";
	String FORMAT_LAYOUT_LABEL = "INIformatLayout";
	String MSG_NOTIFICATION_ACCOUNT_EXPORT_SUCCESS = "gMSGNotificationAccountExportSuccess";

	// Configurations
	String NOTIFICATION_ACCOUNT_RECIPIENT_TABLE = "ch_notificationAccountRecipientTable.xml";
	/**
	 * Names of table layout resources; a value like these is what TablePopup loads through the
	 * context class loader when it builds its table.
	 */
	String NOTIFICATION_ACCOUNT_RULE_TABLE = "ch_notificationAccountRuleTable.xml";
	String NOTIFICATION_AGREEMENT_ACCOUNT_TABLE = "ch_notificationAgreementAccountTable.xml";
	String NOTIFICATION_ACCOUNT_TABLE = "ch_notificationAccountTable.xml";
	String NOTIFICATION_ACCOUNT_RECIPIENT_DETAILS_TABLE = "ch_notificationAccountRecipientDetailsTable.xml";
	String NOTIFICATION_ACCOUNT_RULE_DETAILS_TABLE = "ch_notificationAccountRuleDetailsTable.xml";
	String NOTIFICATION_REGISTRATION_ACCOUNT_TABLE = "ch_notificationRegistrationAccountTable.xml";
	/**
	 * These two hold the same file names as the recipient and rule details table constants above,
	 * so either name loads the same layout.
	 */
	String RECIPIENT_TABLE_CONFIGURATION = "ch_notificationAccountRecipientDetailsTable.xml";
	String RULE_TABLE_CONFIGURATION = "ch_notificationAccountRuleDetailsTable.xml";
	String RULE_COMBO_TABLE_CONFIGURATION = "ch_notificationAccountRuleComboTable.xml";

	// Actions
	String AUDIT_ACTION = "Audit";
	/**
	 * Action command strings; VIEW_RULES_ACTION and VIEW_RECIPIENTS_ACTION also seed the two
	 * navigation actions at the end of the interface.
	 */
	String AUTHORISE_ACTION = "Authorise";
	String CANCEL_ACTION = "Cancel";
	String DECLINE_ACTION = "Decline";
	String DELETE_ACTION = "Delete";
	String BACK_TO_LIST_ACTION = "BackToList";
	String EXPORT_ACTION = "Export";
	String PRINT_AUDIT_ACTION = "PrintAudit";
	String CREATE_ACTION = "Create";
	String SEARCH_ACTION = "Search";
	String RESET_ACTION = "Reset";
	String PRINT_ACTION = "Print";
	String REGISTER_ACTION = "Register";
	String ACCOUNT_DETAILS_CLICK_ACTION = "AccountDetailsClickAction";
	String VIEW_RULES_ACTION = "ViewRules";
	String VIEW_RECIPIENTS_ACTION = "ViewRecipients";
	String VIEW_NOTIFICATION_ACCOUNT_DETAILS_ACTION = "ViewNotificationAccountDetails";
	String SUBMIT_ACTION = "Submit";
	String PRINT_EXPORT_POPUP_ACTION = "PrintExport";

	// I18n Keys
	String OK_KEY = "INIok";
	/**
	 * Resource keys for labels and errors; the prefix groups them (INI for labels, ERR for errors)
	 * and the text itself lives in the resources.
	 */
	String SUBMIT_KEY = "INIsubmit";
	String NOTIFICATION_ACCOUNT_REGISTER_KEY = "INInotificationAccountRegister";
	String STATUS_KEY = "INIstatus";
	String CURRENCY_KEY = "INIcurrency";
	String BIC_SWIFT_KEY = "INIbicSwift";
	String NOTIFICATION_ACCOUNT_RULE_NAME_KEY = "INInotificationRuleName";
	String NOTIFICATION_ACCOUNT_RECIPIENT_NUMBER_KEY = "INInotificationAccountRecipientNumber";
	String NOTIFICATION_ACCOUNT_NUMBER_KEY = "INInotificationAccountNumber";
	String SEARCH_ACCOUNTS_KEY = "INIsearchAccounts";
	String COUNTRY_KEY = "INIcountryRegion";
	String NOTIFICATION_ACCOUNT_DETAILS_KEY = "INInotificationAccountDetails";
	String NOTIFICATION_ACCOUNT_NAME_KEY = "INInotificationAccountName";
	String DECLINE_KEY = "INIdecline";
	String NOTIFICATION_ACCOUNT_RECIPIENT_DETAILS_KEY = "INInotificationAccountRecipientDetails";
	String NOTIFICATION_ACCOUNT_RULE_DETAILS_KEY = "INInotificationAccountRuleDetails";
	String RECIPIENT_KEY = "INIrecipient";
	String MANDATORY_FIELD_SELECTION_KEY = "ERRmandatoryFieldSelection";

	// I18N strings
	String ACCOUNT_NUMBER_LABEL = Internationalizer.getInstance().retrieveValue("INIaccountNumber");
	/**
	 * Unlike the keys above, these labels are resolved once, when the interface is first
	 * initialized, so each holds the text the Internationalizer returned at that moment.
	 */
	String RECIPIENT_NUMBER_LABEL = Internationalizer.getInstance().retrieveValue(
			"INInotificationAccountRecipientNumber");

	// Warning and error messages
	String WRN_NOTIFICATION_ACCOUNT_DECLINE_CONFIRMATION_KEY = "WRNNotificationAccountDeclineConfirmation";

	/**
	 * Confirmation keys, one for each decline, cancel, audit, reset, delete and authorise action
	 * defined above.
	 */
	String WRN_NOTIFICATION_ACCOUNT_CANCEL_CONFIRMATION_KEY = "WRNNotificationAccountCancelConfirmation";

	String WRN_NOTIFICATION_ACCOUNT_AUDIT_CONFIRMATION_KEY = "WRNNotificationAccountAuditConfirmation";

	String WRN_NOTIFICATION_ACCOUNT_RESET_CONFIRMATION_KEY = "WRNNotificationAccountResetConfirmation";

	String WRN_NOTIFICATION_ACCOUNT_DELETE_CONFIRMATION_KEY = "WRNNotificationAccountDeleteConfirmation";

	String WRN_NOTIFICATION_ACCOUNT_AUTHORISE_CONFIRMATION_KEY = "WRNNotificationAccountAuthoriseConfirmation";

	/**
	 * Error message keys, following the same resource-key convention as the warnings.
	 */
	String ERR_NOTIFICATION_ACCOUNT_LINKED = "ERRnotificationAccountLinked";

	String ERR_NOTIFICATION_ACCOUNT_REMOVAL = "ERRnotificationAccountRemoval";

	// Data-model
	String FETCH_NOTIFICATION_ACCOUNTS_DATA_MODEL = "FetchNotificationAccounts";
	/**
	 * Names of data models; each value is a plain identifier string rather than a resource or file
	 * name.
	 */
	String CHECK_EXIST_ACCOUNTS_FOR_AGREEMENT_DATA_MODEL = "CheckExistAccountsForAgreement";
	String FETCH_AUDIT_RECORDS_DATA_MODEL = "FetchAuditRecords";
	String AGREEMENT_ACCOUNT_LIST_DATA_MODEL = "AgreementAccountList";
	String SUBMIT_NOTIFICATION_ACCOUNTS_DATA_MODEL = "SubmitNotificationAccounts";
	String FETCH_NOTIFICATION_ACCOUNT_DETAILS_DATA_MODEL = "FetchNotificationAccountDetails";
	String FETCH_NOTIFICATION_RULES_FOR_CUSTOMER_DATA_MODEL = "FetchNotificationRuleListForCustomer";
	String CHECK_EXIST_NOTIFICATION_RULES_FOR_ACCOUNT_DATA_MODEL = "CheckExistNotificationRulesForAccount";

	// FAPs
	String CVA_CREATE_FAP = "NotificationsNotificationAccountsCreate";
	/**
	 * Access codes come in pairs: each CVA code has a BVA counterpart that differs only by the BVA
	 * prefix, for create, delete, audit, authorise and cancel.
	 */
	String CVA_DELETE_FAP = "NotificationsNotificationAccountsDelete";
	String CVA_AUDIT_FAP = "NotificationsNotificationAccountsAudit";
	String CVA_AUTHORISE_FAP = "NotificationsNotificationAccountsAuthorise";
	String CVA_CANCEL_FAP = "NotificationsNotificationAccountsCancel";
	String BVA_CREATE_FAP = "BVANotificationsNotificationAccountsCreate";
	String BVA_DELETE_FAP = "BVANotificationsNotificationAccountsDelete";
	String BVA_AUDIT_FAP = "BVANotificationsNotificationAccountsAudit";
	String BVA_AUTHORISE_FAP = "BVANotificationsNotificationAccountsAuthorise";
	String BVA_CANCEL_FAP = "BVANotificationsNotificationAccountsCancel";

	// Columns
	String NOTIFICATION_ACCOUNT_KEY_COLUMN = "NotificationAccountKey";
	/**
	 * Column identifiers used to read and write table cells; they must match the column names in
	 * the table configuration files.
	 */
	String ACCOUNT_NUMBER_COLUMN = "AccountNumber";
	String SWIFT_BIC_COLUMN = "SwiftBicCode";
	String CURRENCY_COLUMN = "Currency";
	String STATUS_COLUMN = "Status";
	String SELECT_COLUMN = "Select";
	String ACCOUNT_NAME_COLUMN = "AccountName";
	String STATUS_DESCRIPTION_COLUMN = "StatusDescription";
	String ACCOUNT_KEY_COLUMN = "AccountKey";
	String COUNTRY_COLUMN = "Country";
	String RECIPIENT_USER_ID_COLUMN = "UserId";
	String RECIPIENT_NAME_COLUMN = "RecipientName";
	String RECIPIENT_SURNAME_COLUMN = "RecipientSurname";
	String RECIPIENT_NUMBER_COLUMN = "RecipientNumber";
	/**
	 * Shares the value Status with STATUS_COLUMN, so both constants address the same column name.
	 */
	String RECIPIENT_STATUS_COLUMN = "Status";
	String NOTIFICATION_RULE_NUMBER_COLUMN = "NotificationNumber";
	String NOTIFICATION_RULE_NAME_COLUMN = "NotificationName";

	// Actions
	NavigationSBAction VIEW_RULES_NAVIGATION_ACTION = new NavigationSBAction(VIEW_RULES_ACTION);
	/**
	 * Built once when the interface is initialized, so every screen that uses these constants
	 * shares the same two action instances.
	 */
	NavigationSBAction VIEW_RECIPIENTS_NAVIGATION_ACTION = new NavigationSBAction(VIEW_RECIPIENTS_ACTION);
}
