/* Stand-in (stubs/) for the platform's registrations of a customer for notifications. */
package za.co.sb.platform.to.notification.customer;

import za.co.sb.platform.to.notification.CommonNotificationListTO;

public class CustomerNotificationListTO extends CommonNotificationListTO<CustomerNotificationTO> {

	private static final long serialVersionUID = 1L;
}
