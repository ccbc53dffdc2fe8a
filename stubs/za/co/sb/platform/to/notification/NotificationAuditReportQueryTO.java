/* Stand-in (stubs/) for the platform's query for the history of a notification entity. */
package za.co.sb.platform.to.notification;

import za.co.sb.core.to.TransferObject;

public class NotificationAuditReportQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private Long customerKey;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}
}
