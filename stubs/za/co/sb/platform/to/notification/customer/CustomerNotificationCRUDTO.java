/* Stand-in (stubs/) for the platform's request to register a customer for notifications. */
package za.co.sb.platform.to.notification.customer;

import za.co.sb.platform.to.notification.AbstractNotificationCRUDTO;

public class CustomerNotificationCRUDTO extends AbstractNotificationCRUDTO {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
