/*
 * Gathers the names and sizes shared by the notification rule client code: data model names, two
 * sets of operation identifiers, table column names, table layout XML files, text resource keys,
 * translated labels, action command strings and layout widths. Because this is an interface
 * extending NotificationCommonConstants, any class implementing it sees these names, and the
 * inherited ones, without qualification. The String literals and int values are compile-time
 * constants, so Java copies them into every class that reads them; after a change those classes
 * must be recompiled too. The label fields are not constants: each is resolved once through
 * Internationalizer when the interface is initialized.
 */
package za.co.sb.admin.client.notification.rule;

import za.co.sb.admin.client.notification.NotificationCommonConstants;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Holds all the constants specific to Notification Rule service.
 *
 */
public interface NotificationRuleConstants extends NotificationCommonConstants {

    // Data model names
    public static final String FETCH_NOTIFICATION_RULE_LIST_DATA_MODEL = "FetchNotificationRuleList";
    /**
     * The fetch names, with the list one above, are plain strings used as data model identifiers;
     * a caller gets the model it asks for only if its string matches exactly, including case.
     */
    public static final String FETCH_NOTIFICATION_ACCOUNT_LIST_FOR_CUSTOMER = "FetchNotificationAccountListForCustomer";
    public static final String FETCH_NOTIFICATION_RECIPIENT_LIST_FOR_CUSTOMER = "FetchNotificationRecipientListForCustomer";
    public static final String FETCH_STATEMENT_CODES = "FetchStatementCodes";
    public static final String FETCH_NONVALUE_EVENTS = "FetchNonValueEvents";
    public static final String FETCH_INFO_FOR_VALUE_RULE_EDIT = "FetchInfoForValueRuleEdit";
    public static final String FETCH_NOTIFICATION_RULE_AUDIT_REPORT = "FetchNotificationRuleAuditReport";
    public static final String FETCH_NOTIFICATION_RULE_DETAILS = "FetchNotificationRuleDetails";

    /**
     * These two look up accounts and recipients by entity keys, while the two customer fetches
     * above go by customer.
     */
    public static final String FETCH_NOTIFICATION_ACCOUNTS_BY_ENTITY_KEYS = "FetchNotificationAccountsByEntityKeys";
    public static final String FETCH_NOTIFICATION_RECIPIENTS_BY_ENTITY_KEYS = "FetchNotificationRecipientsByEntityKeys";

    /**
     * Upper-case constraint identifier for the rule name, kept as the exact literal so it can be
     * compared character for character.
     */
    public static final String NAME_CONSTRAINT = "U_NOTIFICATIONRULENAME";

    /**
     * One identifier for each of six operations: create, update, delete, audit, authorise and
     * cancel.
     */
    public static final String CVA_CREATE_FAP = "NotificationsNotificationRulesCreate";
    public static final String CVA_UPDATE_FAP = "NotificationsNotificationRulesUpdate";
    public static final String CVA_DELETE_FAP = "NotificationsNotificationRulesDelete";
    public static final String CVA_AUDIT_FAP = "NotificationsNotificationRulesAudit";
    public static final String CVA_AUTHORISE_FAP = "NotificationsNotificationRulesAuthorise";
    public static final String CVA_CANCEL_FAP = "NotificationsNotificationRulesCancel";

    /**
     * Mirrors the six identifiers above with a "BVA" prefix added to each value, so the two sets
     * stay parallel operation by operation.
     */
    public static final String BVA_CREATE_FAP = "BVANotificationsNotificationRulesCreate";
    public static final String BVA_UPDATE_FAP = "BVANotificationsNotificationRulesUpdate";
    public static final String BVA_DELETE_FAP = "BVANotificationsNotificationRulesDelete";
    public static final String BVA_AUDIT_FAP = "BVANotificationsNotificationRulesAudit";
    public static final String BVA_AUTHORISE_FAP = "BVANotificationsNotificationRulesAuthorise";
    public static final String BVA_CANCEL_FAP = "BVANotificationsNotificationRulesCancel";

    /**
     * Column identifiers for the notification rule tables; each value must equal the column name
     * as written in the table definitions it is used with.
     */
    public static final String STATEMENT_CODE_COLUMN = "StatementCode";
    public static final String ACCOUNT_COLUMN = "Account";
    public static final String RECEPIENT_COLUMN = "Recipient";
    public static final String FULL_NAME_COLUMN = "FullName";
    public static final String STATUS_COLUMN = "Status";

    /**
     * Table layout files named by resource name; recipient, account and statement code each have a
     * second layout, a simple variant or an extended one.
     */
    public static final String NOTIFICATION_RULE_TABLE = "ch_notificationRuleTable.xml";
    public static final String RECIPIENT_TABLE = "ch_notificationRuleRecipientTable.xml";
    public static final String RECIPIENT_SIMPLE_TABLE = "ch_notificationRuleRecipientSimpleTable.xml";
    public static final String ACCOUNT_TABLE = "ch_notificationRuleAccountTable.xml";
    public static final String ACCOUNT_EXTENDED_TABLE = "ch_notificationRuleAccountExtendedTable.xml";
    public static final String STATEMENT_CODE_TABLE = "ch_notificationRuleStatementCodeTable.xml";
    public static final String STATEMENT_CODE_SIMPLE_TABLE = "ch_notificationRuleStatementCodeSimpleTable.xml";
    public static final String NON_VALUE_TRANSACTIONS_TABLE = "ch_notificationRuleNonValueTransactionsTable.xml";

    /**
     * Text resource keys with the same prefix pattern as the keys resolved through
     * Internationalizer further down; they are kept unresolved so the lookup happens where they
     * are used.
     */
    public static final String CREATE_NOTIFICATION_RULE_KEY = "INIcreateNotificationRule";
    public static final String NOTIFICATION_RULE_LIST_KEY = "INInotificationRuleList";
    public static final String SEARCH_NOTIFICATION_RULE_KEY = "INIsearchNotificationRule";
    public static final String NOTIFICATION_RULE_STATUS_KEY = "INIRuleStatus";
    public static final String NOTIFICATION_RULE_NUMBER_KEY = "INInotificationRuleNumber";
    public static final String RECIPIENT_KEY = "INIrecipient";
    public static final String ACCOUNT_NUMBER_KEY = "INIaccountNumber";
    public static final String AMOUNT_KEY = "INIamount";
    public static final String DATE_KEY = "INIdate";
    public static final String RESET_KEY = "INIreset";
    public static final String SEARCH_KEY = "INIsearch";
    public static final String NO_MATCHING_RESULTS_KEY = "gMSGnoMatchingResults";
    public static final String PRINT_KEY = "INIprint";
    public static final String EXPORT_KEY = "INIexport";
    public static final String ADD_SELECTED_KEY = "INIaddSelected";
    public static final String REMOVE_SELECTED_KEY = "INIremoveSelected";
    public static final String CLOSE_KEY = "INIclose";
    public static final String CSV_REPORT_TYPE_KEY = "INIreportTypeCSV";
    public static final String TEXT_REPORT_TYPE_KEY = "INIreportTypeText";
    public static final String CANCEL_KEY = "INIcancel";
    public static final String DECLINE_KEY = "INIdecline";
    public static final String SELECT_FORMAT_TYPE_KEY = "INIselectFormatType";
    public static final String ACCOUNT_LIST_KEY = "INIaccountList";
    public static final String NOTIFICATION_RULE_DETAILS_KEY = "INInotificationRuleDetails";
    public static final String NOTIFICATION_NAME_KEY = "INInotificationName";
    public static final String NOTIFICATION_NUMBER_KEY = "INInotificationNumber";
    public static final String NOTIFICATION_DESCRIPTION_KEY = "INInotificationDescription";
    public static final String ACCOUNTS_KEY = "INIaccounts";
    public static final String DELIVERY_CHANNELS_KEY = "INIdeliveryChannels";
    public static final String STATEMENT_CODES_KEY = "INIstatementCodes";
    public static final String AMOUNTS_KEY = "INIamounts";
    public static final String NON_VALUE_TRANSACTIONS_KEY = "INInonValueTransactions";
    public static final String UPDATE_KEY = "INIupdate";
    public static final String DELETE_KEY = "INIdelete";
    public static final String AUTHORISE_KEY = "INIauthorise";
    public static final String AUDIT_KEY = "INIaudit";
    public static final String BACK_TO_LIST_KEY = "INIbackToList";
    public static final String PROCEED_KEY = "INIproceed";
    public static final String ALL_KEY = "INIall";
    public static final String DEBITS_KEY = "INIstatementCodeDebits";
    public static final String CREDITS_KEY = "INIstatementCodeCredits";
    /**
     * Confirmation message keys for delete, update, audit, cancel and decline, matching the cancel
     * and decline keys above.
     */
    public static final String DELETE_RULE_WRN_KEY = "WRNNotificationRuleDeleteConfirmation";
    public static final String UPDATE_RULE_WRN_KEY = "WRNNotificationRuleUpdateConfirmation";
    public static final String AUDIT_RULE_WRN_KEY = "WRNNotificationRuleAuditConfirmation";
    public static final String CANCEL_RULE_WRN_KEY = "WRNNotificationRuleCancelConfirmation";
    public static final String DECLINE_RULE_WRN_KEY = "WRNNotificationRuleDeclineConfirmation";
    public static final String SEARCH_ACCOUNT_LIST_KEY = "INIsearchAccountList";
    public static final String ACCOUNT_NAME_KEY = "INIaccountName";
    public static final String PRINT_SUCCESS_MSG_KEY = "gMSGreportPrinted";
    /**
     * Holds the same value as NOTIFICATION_DESCRIPTION_KEY, so both names resolve to one text.
     */
    public static final String DESCRIPTION_KEY = "INInotificationDescription";

    /**
     * Error keys for mandatory selection, amount range, inactive or deleted accounts and
     * recipients, and a non-unique rule name.
     */
    public static final String FIELD_SELECTION_MANDATORY_KEY = "gERRmandatoryFieldSelection";
    public static final String AMOUNT_RANGE_INVALID_KEY = "ERRAmountRangeInvalid";
    /**
     * Has the same value that STATEMENT_CODE_LABEL resolves below, so the key and the label give
     * the same text.
     */
    public static final String STATEMENT_CODE_KEY = "INIstatementCode";
    public static final String ACCOUNT_NOT_ACTIVE_KEY = "ERRAccountNotActive";
    public static final String ACCOUNT_NOT_EXIST_KEY = "ERRAccountDeleted";
    public static final String RECIPIENT_NOT_ACTIVE_KEY = "ERRRecipientNotActive";
    public static final String RECIPIENT_NOT_EXIST_KEY = "ERRRecipientDeleted";
    public static final String GERR_RULE_NAME_UNIQUE = "gERRruleNameUnique";

    /**
     * Each label is looked up once, when this interface is first initialized, and the text is then
     * fixed for the life of the class; a later change in the Internationalizer's values is not
     * reflected here.
     */
    public static final String SELECT_ACCOUNT_LABEL = Internationalizer.getInstance().retrieveValue("INIselectAccount");
    public static final String EXPORT_SUCCESS_TITLE_LABEL = Internationalizer.getInstance().retrieveValue("gMSGreportExported");
    public static final String EXPORT_SUCCESS_MESSAGE_LABEL = Internationalizer.getInstance().retrieveValue("INIinformation");
    public static final String NOTIFICATION_RULE_LABEL = Internationalizer.getInstance().retrieveValue("INInotificationRule");
    public static final String HIDE_SEARCH_OPTIONS_LABEL = Internationalizer.getInstance().retrieveValue("INIhideSearchOptions");
    public static final String SHOW_SEARCH_OPTIONS_LABEL = Internationalizer.getInstance().retrieveValue("INIshowSearchOptions");
    /**
     * Resolves "INIamounts", the same key held by AMOUNTS_KEY, so this label and that key produce
     * the same text.
     */
    public static final String AMOUNT_LABEL = Internationalizer.getInstance().retrieveValue("INIamounts");
    /**
     * Resolves the same key as NOTIFICATION_NAME_KEY; the description label on the next line
     * likewise shares its key with NOTIFICATION_DESCRIPTION_KEY and DESCRIPTION_KEY.
     */
    public static final String NOTIFICATION_NAME_LABEL = Internationalizer.getInstance().retrieveValue("INInotificationName");
    public static final String NOTIFICATION_DESCRIPTION_LABEL = Internationalizer.getInstance().retrieveValue("INInotificationDescription");
    public static final String ACCOUNT_LABEL = Internationalizer.getInstance().retrieveValue("INIaccount");
    public static final String RECIPIENT_LABEL = Internationalizer.getInstance().retrieveValue("INIrecipient");
    public static final String DELIVERY_CHANNEL_LABEL = Internationalizer.getInstance().retrieveValue("INIdeliveryChannel");
    public static final String STATEMENT_CODE_LABEL = Internationalizer.getInstance().retrieveValue("INIstatementCode");
    public static final String NON_VALUE_TRANSACTION_LABEL = Internationalizer.getInstance().retrieveValue("INInonValueTransaction");

    // Action command names
    public static final String CREATE_RULE_ACTION = "CreateRule";
    /**
     * Action command strings; handlers that tell actions apart by these values must use them
     * exactly, as case matters in String comparison.
     */
    public static final String CREATE_ACTION = "Create";
    public static final String VIEW_ACCOUNT_ACTION = "ViewAccount";
    public static final String VIEW_STATEMENT_CODE_ACTION = "ViewStatementCode";
    public static final String VIEW_RECIPIENT_ACTION = "ViewRecipient";
    public static final String EXPORT_ACTION = "Export";
    public static final String PRINT_ACTION = "Print";
    public static final String SELECT_ACCOUNT_ACTION = "SelectAccount";
    public static final String CANCEL_ACTION = "Cancel";
    public static final String DECLINE_ACTION = "Decline";
    public static final String CLOSE_ACTION = "Close";
    public static final String DOUBLE_CLICK_ACTION = "DoubleClickAction";
    /**
     * The value is "BackToList" even though the name ends at BACK_TO, while BACK_ACTION on the
     * next line is plain "Back".
     */
    public static final String BACK_TO_ACTION = "BackToList";
    public static final String BACK_ACTION = "Back";
    public static final String UPDATE_ACTION = "Update";
    public static final String DELETE_ACTION = "Delete";
    public static final String AUDIT_ACTION = "Audit";
    /**
     * Separate from AUDIT_ACTION: "ViewAuditReport" and "Audit" are different commands.
     */
    public static final String VIEW_AUDIT_REPORT_ACTION = "ViewAuditReport";
    public static final String AUTHORISE_ACTION = "Authorise";

    /**
     * Widths given as whole numbers, 200 for fields and 78 for buttons; being compile-time
     * constants, they are inlined wherever they are read.
     */
    public static final int FIELD_WIDTH = 200;
    public static final int BUTTON_WIDTH = 78;
    /**
     * The limit 17 is inlined into each class that reads it, so changing it needs those classes
     * rebuilt as well.
     */
    public static final int RULE_NUMBER_MAX_LENGTH = 17;

    /**
     * Base name for the exported audit report, kept apart from the report type keys for CSV and
     * text.
     */
    public static final String EXPORT_REPORT_NAME = "NotificationRuleAuditExport";
    /**
     * A single space character, shared so callers can join strings without repeating the literal.
     */
    public static final String SPACE = " ";

}
