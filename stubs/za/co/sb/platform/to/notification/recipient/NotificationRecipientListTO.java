/* Stand-in (stubs/) for the platform's list of recipients of notifications. */
package za.co.sb.platform.to.notification.recipient;

import za.co.sb.platform.to.notification.CommonNotificationListTO;

public class NotificationRecipientListTO extends CommonNotificationListTO<NotificationRecipientTO> {

	private static final long serialVersionUID = 1L;
}
