/* Stand-in (stubs/) for the platform's line of a notification account audit report. */
package za.co.sb.platform.to.notification.account;

import za.co.sb.core.to.TransferObject;

public class NotificationAccountPrintAuditRecordTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
