package za.co.sb.admin.client.notification;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Implementing classes, such as ActionConfirmation, use these names unqualified. All fields are
 * implicitly public static final. VIEW_LABEL, EMPTY_LABEL and ALL_LABEL are translated once, when
 * the interface is initialized, so Internationalizer must be ready by then, and later language
 * changes do not reach them. The other entries are keys resolved where they are used.
 * NO_MATCHING_RESULT_MSG is a single shared instance.
 */
public interface NotificationCommonConstants {

	/**
	 * Key for warning messages
	 */
	public static final String WARNING_MESSAGE_KEY = "INIwarningMessage";

	/**
	 * Key for reset
	 */
	public static final String RESET_KEY = "INIreset";

	/**
	 * Key to perform print action
	 */
	public static final String PRINT_KEY = "INIprint";

	/**
	 * Key to perform search action
	 */
	public static final String SEARCH_KEY = "INIsearch";

	/**
	 * I18N key to back to list button text
	 */
	public static final String BACK_TO_LIST_KEY = "INIbackToList";

	/**
	 * Key for audit action
	 */
	public static final String AUDIT_KEY = "INIaudit";

	/**
	 * Key for authorise action
	 */
	public static final String AUTHORISE_KEY = "INIauthorise";
	
	/**
	 * Key for Cancel action
	 */
	public static final String CANCEL_KEY = "INIcancel";
	
	/**
	 * Key corresponding to delete button label
	 */
	public static final String DELETE_KEY = "INIdelete";
	
	/**
	 * I18N key to proceed
	 */
	public static final String PROCEED_KEY = "INIproceed";
	
	/**
	 * I18N key of export button
	 */
	public static final String EXPORT_KEY = "INIexport";

	/**
	 * Message to display when there is no matching result for the search criterion
	 */
	public static final SBMessage NO_MATCHING_RESULT_MSG = new SBMessage(1, "gMSGnoMatchingResults");
	
	/**
	 * Confirmation key for authorise
	 */
	public static final String AUTHORISE_CONFIRMATION_KEY = "INIauthoriseConfirmation";

	/**
	 * Confirmation key for decline
	 */
	public static final String DECLINE_CONFIRMATION_KEY = "INIdeclineConfirmationKey";

	/**
	 * Confirmation key for delete
	 */
	public static final String DELETE_CONFIRMATION_KEY = "INIdeleteConfirmation";

	/**
	 * Confirmation key for Cancel
	 */
	public static final String CANCEL_CONFIRMATION_KEY = "INIcancelConfirmation";

	/**
	 * key for audit confirmation
	 */
	public static final String AUDIT_CONFIRMATION_KEY = "INIauditConfirmation";

	/**
	 * key for reset
	 */
	public static final String RESET_CONFIRMATION_KEY = "INIresetConfirmation";
	
	/**
	 * Common label for view
	 */
	String VIEW_LABEL = Internationalizer.getInstance().retrieveValue("INIview");
	
	/**
	 * Common label for empty
	 */
	String EMPTY_LABEL = Internationalizer.getInstance().retrieveValue("INIempty");
	
	/**
	 * Common label for all
	 */
	String ALL_LABEL = Internationalizer.getInstance().retrieveValue("INIall");

	/**
	 * Field mandatory information message key
	 */
	public static final String FIELD_MANDATORY_KEY = "gERRmandatoryInfoField";
	
	/**
	 * I18N key for successful messaging share
	 */
	public static final String INI_MESSAGING_SUCCESS_MSGS_USER_TYPE="INImessagingSuccessMsgs_UserType";
	
}
