package za.co.sb.admin.client.notification;

import java.util.Arrays;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;
import za.co.sb.platform.to.notification.NotificationActionTO;
import za.co.sb.platform.to.notification.NotificationAuditRecordTO;
import za.co.sb.platform.to.notification.NotificationAuditReportTO;

/**
 * Utility class with notification-related methods
 * 
 */
public class NotificationUtils {
	
	private NotificationUtils() {
		super();
	}
	
	/**
	 * Fills in person key of acting user to corresponding CRUDTO. The CRUDTO is
	 * updated "in place"
	 * 
	 * @param crudTO
	 *            given ETO/CETO
	 */
	public static void fillPersonKey(AbstractNotificationCRUDTO crudTO) {
		if (crudTO == null) {
			return;
		}

		crudTO.setPersonKey(Long.valueOf(UserSingleton.getPersonKey()));
	}
	
	/**
	 * Enriches corresponding messages of given audit records based on the
	 * message details
	 * 
	 * @param reportTO
	 *            audit report that contains all the along with records
	 *            collection
	 */
	public static void enrichAuditRecords(NotificationAuditReportTO reportTO) {
		String msgKey = null;
		String[] params = null;
		for (NotificationActionTO actionTO : reportTO.getActions()) {
			for (NotificationAuditRecordTO record : actionTO.getRecords()) {
				if (record.getMessageSubCategory() == null) { // no sub category
					msgKey = record.getMessageCategory(); // msg key
					// The display name must be non-null for toString(); it becomes the only
					// message parameter.
					params = new String[] { record.getEntityDisplayName().toString() };
				} else {
					msgKey = record.getMessageSubCategory();
					params = record.getTokens();
				}
				record.setText(Internationalizer.getInstance().retrieveAndFormatMessage(record.getMessageDomain(), msgKey, params));
			}
		}
	}
	
	/**
	 * Filters out notification audit report to contain only a single action,
	 * which is not in the given list of forbidden actions. The list of
	 * forbidden actions is useful for filtering out "reset" actions
	 * 
	 * @param reportTO
	 *            audit report to filter
	 * @param exclude
	 *            list of forbidden actions, usually "reset"
	 */
	public static void filterLastAction(NotificationAuditReportTO reportTO, String... exclude) {
		// Keeps the first action, in list order, whose code is not excluded. Example: [reset,
		// update] with exclude "reset" leaves [update]. At least one action must be allowed;
		// otherwise get runs past the end and throws IndexOutOfBoundsException.
		int index = 0;
		NotificationActionTO actionTO;
		// Captured before setActions replaces the list, so the loop keeps walking the original
		// actions.
		List<NotificationActionTO> actions = reportTO.getActions();
		do {
			actionTO = actions.get(index++);
			reportTO.setActions(Arrays.asList(actionTO));
		} while (Arrays.asList(exclude).contains(actionTO.getAction()));
	}
}
