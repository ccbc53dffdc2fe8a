/* Stand-in (stubs/) for the platform's list of notification rules. */
package za.co.sb.platform.to.notification.rule;

import za.co.sb.platform.to.notification.CommonNotificationListTO;

public class NotificationRuleListTO extends CommonNotificationListTO<NotificationRuleTO> {

	private static final long serialVersionUID = 1L;
}
