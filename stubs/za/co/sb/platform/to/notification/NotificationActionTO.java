/* Stand-in (stubs/) for the platform's one action in the history of a notification entity, with its audit records. */
package za.co.sb.platform.to.notification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class NotificationActionTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;
	private String userId;
	private Date actionDate;
	private final List<NotificationAuditRecordTO> records = new ArrayList<NotificationAuditRecordTO>();

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public List<NotificationAuditRecordTO> getRecords() {
		return records;
	}
}
