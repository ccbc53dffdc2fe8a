/* Stand-in (stubs/) for the platform's list of notification accounts. */
package za.co.sb.platform.to.notification.account;

import za.co.sb.platform.to.notification.CommonNotificationListTO;

public class NotificationAccountListTO extends CommonNotificationListTO<NotificationAccountTO> {

	private static final long serialVersionUID = 1L;
}
