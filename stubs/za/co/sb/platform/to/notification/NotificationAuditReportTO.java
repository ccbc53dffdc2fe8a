/* Stand-in (stubs/) for the platform's audit report of a notification entity: its actions, newest last. */
package za.co.sb.platform.to.notification;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class NotificationAuditReportTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String header;
	private String entityId;
	private CustomerTO customer;
	private List<NotificationActionTO> actions = new ArrayList<NotificationActionTO>();

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public CustomerTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerTO customer) {
		this.customer = customer;
	}

	public List<NotificationActionTO> getActions() {
		return actions;
	}

	public void setActions(List<NotificationActionTO> actions) {
		this.actions = actions;
	}
}
