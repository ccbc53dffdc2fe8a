/*
 * Collects the shared keys for the recipient screens in one interface. These cover flow-model and
 * action keys, resource keys for buttons and labels, function names for the client and BVA checks,
 * validation regular expressions, the cellphone split rules, error keys, constraint names and
 * warning confirmations. Fields declared in an interface are implicitly public, static and final.
 * Classes that implement it, or inherit it, can therefore use these names unqualified, as
 * RecipientUpdatePanel does with ACTION_SAVE and INI_SAVE.
 */
package za.co.sb.admin.client.notification.recipient;

import java.util.Arrays;
import java.util.List;

import za.co.sb.admin.client.notification.ActionConfirmation;
import za.co.sb.admin.client.notification.NotificationCommonConstants;

/**
 * RecipientsConstants
 * <p/>
 * This class holds all the constants used by the recipient related classes.
 */
public interface RecipientsConstants extends NotificationCommonConstants {

    // Configuration files
    String CONF_RECIPIENT_LIST_TABLE = "ch_RecipientListTable.xml";

    // Int constants used for aligning panes and buttons
    int DOUBLE_LARGE_HGAP = 80;

    // Chars
    char COMMA = ',';

    // NavFlow Models sent TO the event controller
    String NAVFLOW_MODEL_RECIPIENTS_LIST = "FetchRecipientsList";
    String NAVFLOW_MODEL_FETCH_RECIPIENT_DETAILS = "FetchRecipientDetails";
    String NAVFLOW_MODEL_FETCH_AUDIT_REPORT = "FetchRecipientAuditReport";
    /**
     * RecipientUpdatePanel passes this key to the flow controller's getTO, together with the
     * current recipient object, to load the record for editing.
     */
    String NAVFLOW_MODEL_FETCH_RECIPIENT_FOR_UPDATE = "FetchRecipientForUpdate";

    // Navflow Action Keys
    String ACTION_ADD = "Add";
    String ACTION_SEARCH = "Search";
    String ACTION_RESET = "Reset";
    /**
     * Used both as the Save button's action key and as the value notifyAction compares against.
     */
    String ACTION_SAVE = "Save";
    String ACTION_BACK = "Back";
    String ACTION_VIEW = "View";
    String ACTION_UPDATE = "Update";
    String ACTION_DELETE = "Delete";
    String ACTION_AUDIT = "Audit";
    String ACTION_AUTHORISE = "Authorise";
    String ACTION_DECLINE = "Decline";
    /**
     * The update panel's Cancel button is wired to ACTION_BACK and labelled with INI_CANCEL. It
     * does not use this key.
     */
    String ACTION_CANCEL = "Cancel";

    // Actions
    List<String> ACTIONS_VIEW = Arrays.asList("DoubleClick", "NameClick");

    // Initial field/button components
    String INI_ADD = "INIrecipientAddButton";
    String INI_RESET = "INIrecipientSearchResetButton";
    String INI_SEARCH = "INIrecipientSearchButton";
    /**
     * Passed as the second constructor argument of SBNavButton, next to the matching action key.
     */
    String INI_SAVE = "INIrecipientSaveButton";
    String INI_CANCEL = "INIrecipientCancelButton";
    String INI_STATUS = "INIrecipientStatus";
    String INI_RECIPIENT_FIRST_NAME = "INIrecipientFirstName";
    String INI_RECIPIENT_SURNAME = "INIrecipientSurname";
    String INI_SEARCH_BORDER = "INIrecipientSearchBorder";
    String INI_RECIPIENT_H2H_CHECK = "INIrecipientH2HCheck";
    String INI_RECIPIENT_SMS_CHECK = "INIrecipientSmsCheck";
    String INI_RECIPIENT_EMAIL_CHECK = "INIrecipientEmailCheck";
    String INI_RECIPIENT_CELLPHONE_NUMBER = "INIrecipientDetailsCellphoneNumber";
    String INI_RECIPIENT_H2H_ID = "INIrecipientDetailsH2HId";
    String INI_RECIPIENT_EMAIL_ADDRESS = "INIrecipientDetailsEmailAddress";
    String INI_RECIPIENT_DELIVERY_METHOD = "INIrecipientDetailsDeliveryMethod";
    String INI_RECIPIENT_DETAILS_PREFERRED_NAME = "INIrecipientDetailsPreferredName";
    String INI_RECIPIENT_DETAILS_SURNAME = "INIrecipientDetailsSurname";
    String INI_RECIPIENT_DETAILS_FIRST_NAME = "INIrecipientDetailsFirstName";
    String INI_RECIPIENT_DETAILS = "INIrecipientDetails";
    String INI_RECIPIENT = "INIrecipient";
    /**
     * Has the same value as INI_STATUS.
     */
    String INI_STATUSES_PREFIX = "INIrecipientStatus";
    String INI_UPDATE = "INIupdate";
    String INI_DELETE = "INIdelete";

    String INI_BACK_TO_LIST = "INIrecipientBackToListButton";
    String INI_AUDIT = "INIrecipientAuditButton";
    String INI_AUTHORISE = "INIrecipientAuthoriseButton";
    String INI_DECLINE = "INIrecipientDeclineButton";
    String INI_CANCEL_REQUEST = "INIrecipientCancelRequestButton";

    // Client Validator Actor Functions used
    String CVA_NOTIFICATION_RECIPIENTS_CREATE_FAP =
            "NotificationsNotificationRcpntsCreate";
    String CVA_NOTIFICATION_RECIPIENTS_DELETE_FAP =
            "NotificationsNotificationRcpntsDelete";
    String CVA_NOTIFICATION_RECIPIENTS_UPDATE_FAP =
            "NotificationsNotificationRcpntsUpdate";
    String CVA_NOTIFICATION_RECIPIENTS_AUDIT_FAP =
            "NotificationsNotificationRcpntsAudit";
    String CVA_NOTIFICATION_RECIPIENTS_AUTHORISE_FAP =
            "NotificationsNotificationRcpntsAuthorise";
    String CVA_NOTIFICATION_RECIPIENTS_CANCEL_FAP =
            "NotificationsNotificationRcpntsCancel";

    // BVA Actor Functions used
    String BVA_NOTIFICATION_RECIPIENTS_CREATE_FAP =
            "BVANotificationsNotificationRcpntsCreate";
    /**
     * Each BVA name is the client name for the same action with "BVA" placed in front. For
     * example, NotificationsNotificationRcpntsDelete becomes
     * BVANotificationsNotificationRcpntsDelete.
     */
    String BVA_NOTIFICATION_RECIPIENTS_DELETE_FAP =
            "BVANotificationsNotificationRcpntsDelete";
    String BVA_NOTIFICATION_RECIPIENTS_UPDATE_FAP =
            "BVANotificationsNotificationRcpntsUpdate";
    String BVA_NOTIFICATION_RECIPIENTS_AUDIT_FAP =
            "BVANotificationsNotificationRcpntsAudit";
    String BVA_NOTIFICATION_RECIPIENTS_AUTHORISE_FAP =
            "BVANotificationsNotificationRcpntsAuthorise";
    String BVA_NOTIFICATION_RECIPIENTS_CANCEL_FAP =
            "BVANotificationsNotificationRcpntsCancel";

    // Email and international phone number regular expressions.
    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
            "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Requires a leading "+", then 6 to 14 digits, each of which may be followed by one space,
     * then a final digit. That allows 7 to 15 digits in total. "+27 82 123 4567" matches. "+ 27"
     * fails, because a space cannot come first. Two spaces in a row also fail.
     */
    String PHONE_NUMBER_PATTERN = "^\\+(?:[0-9] ?){6,14}[0-9]$";

    // Cellphone array member constants
    String CELLPHONE_PART_SEPARATOR = "|";
    /**
     * The pipe is wrapped in a character class because a bare "|" in a regular expression means
     * alternation. Splitting on it would match the empty string and break the text between every
     * character. With "[|]", "27|821234567" splits into exactly two parts.
     */
    String CELLPHONE_SPLIT_PATTERN = "[" + CELLPHONE_PART_SEPARATOR + "]";
    /**
     * This index, and the one below, select the country-code part (0) and the number part (1) of
     * that split result.
     */
    int CELLPHONE_COUNTRY_CODE = 0;
    int CELLPHONE_NUMBER = 1;

    // Error constants
    String ERR_CONTACT_NO_NOT_NUMERIC = "ERRRecipientNumberNotValid";

    // Global errors
    String GERR_INVALID_EMAIL = "gERRinvalidEmail";
    String GERR_MANDATORY_INFO_FIELD = "gERRmandatoryInfoField";
    String GERR_RECIPIENT_LINKED = "gERRrecipientLinked";
    String GERR_RECIPIENT_UNIQUE = "gERRrecipientUnique";
    // Constraint names
    String FK_NTFCRLNTRP_NTRP = "FK_NTFCRLNTRP_NTRP";
    String U_NTFCRCPNT_FN_SN = "U_NTFCRCPNT_FN_SN";


    // Action Confirmations
    ActionConfirmation AUDIT = new ActionConfirmation("WRNrecipientAuditConfirmation");
    /**
     * As interface fields, these confirmations are each built once, when the interface is
     * initialised. The same instance is then shared by every class that uses the constant.
     */
    ActionConfirmation DECLINE = new ActionConfirmation("WRNrecipientDeclineConfirmation");
    ActionConfirmation CANCEL = new ActionConfirmation("WRNrecipientCancelConfirmation");

}
