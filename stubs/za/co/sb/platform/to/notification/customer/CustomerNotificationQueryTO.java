/* Stand-in (stubs/) for the platform's query for a customer's registration for notifications. */
package za.co.sb.platform.to.notification.customer;

import za.co.sb.core.to.TransferObject;

public class CustomerNotificationQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}
}
