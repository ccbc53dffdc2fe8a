/* Stand-in (stubs/) for the platform's registration of a customer for notifications. */
package za.co.sb.platform.to.notification.customer;

import za.co.sb.core.to.TransferObject;

public class CustomerNotificationTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String externalId;
	private String name;
	private String action;
	private String authoriseStatus;
	private String status;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
