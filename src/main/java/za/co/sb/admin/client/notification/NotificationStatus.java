package za.co.sb.admin.client.notification;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Notification status enumerator Corresponds to possible
 * <code>authoriseStatus</code> values of notification-related objects
 * 
 */
public enum NotificationStatus {

	/**
	 * ALL has no codes, so resolveByCode never returns it. It exists only as a label choice.
	 */
	ALL("INIall", (String[]) null),
	ACTIVE("INIactive", "ACT"),
	AWAITING_AUDIT("INIawaitingAudit", "ABI", "ACI"),
	AWAITING_AUTHORISATION("INIawaitingAuthorisation", "ABA", "ACA"),
	PROCESSING("INIprocessing", "PRC");

	/**
	 * Keyed by translated label in declaration order, so getI18NStatusList starts with ALL's
	 * label. If two labels translate to the same text, the later status replaces the earlier one.
	 */
	private static final Map<String, NotificationStatus> STATUS_MAP = new LinkedHashMap<>();

	static {

		Internationalizer internationalizer = Internationalizer.getInstance();

		for (NotificationStatus status : NotificationStatus.values()) {
			STATUS_MAP.put(internationalizer.retrieveValue(status.getI18nKey()), status);
		}
	}

	private static final String ERR_MSG = "Unknown notification entity status: {0}!";

	private String i18nKey;
	private String[] statusCodes;


	/**
	 * Notification entity status enum element constructor
	 * 
	 * @param i18nKey
	 * @param statusCodes
	 */
	private NotificationStatus(String i18nKey, String... statusCodes) {
		this.statusCodes = statusCodes;
		this.i18nKey = i18nKey;
	}

	/**
	 * Obtains corresponding status code(s)
	 * 
	 * 
	 * @return the status codes
	 */
	public String[] getStatusCode() {
		// Returns the enum's own array, so callers must not change it.
		return statusCodes;
	}

	/**
	 * Obtains corresponding I18N key
	 * 
	 * 
	 * @return the I18N key
	 */
	public String getI18nKey() {
		return i18nKey;
	}

	/**
	 * Obtains notification status by status code
	 * 
	 * @param statusCode
	 * @return the matching status
	 */
	public static NotificationStatus resolveByCode(String statusCode) {
		// Example: "ACI" resolves to AWAITING_AUDIT. An unknown code or null throws.
		for (NotificationStatus status : values()) {
			if (ArrayUtils.contains(status.statusCodes, statusCode)) {
				return status;
			}
		}
		throw new IllegalArgumentException(MessageFormat.format(ERR_MSG, statusCode));
	}

	/**
	 * Obtains all possible translated status labels
	 * 
	 * @return the translated status labels
	 */
	public static Set<String> getI18NStatusList() {
		return STATUS_MAP.keySet();
	}

	/**
	 * Obtains notification status by its translated label
	 * 
	 * @param i18nString
	 * @return the matching status, or null
	 */
	public static NotificationStatus resolve(String i18nString) {
		return STATUS_MAP.get(i18nString);
	}
}
