/* Stand-in (stubs/) for the platform's request on a notification account. */
package za.co.sb.platform.to.notification.account;

import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;

public class NotificationAccountCRUDTO extends AbstractNotificationCRUDTO {

	private static final long serialVersionUID = 1L;
}
