/* Stand-in (stubs/) for the platform's audit report of a notification account: its latest step and the earlier ones. */
package za.co.sb.platform.to.notification.account;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class NotificationAccountAuditTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerId;
	private String customerName;
	private String status;
	private String userId;
	private String action;
	private String dateTime;
	private List<NotificationAccountPrintAuditRecordTO> records = new ArrayList<NotificationAccountPrintAuditRecordTO>();

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public List<NotificationAccountPrintAuditRecordTO> getRecords() {
		return records;
	}

	public void setRecords(List<NotificationAccountPrintAuditRecordTO> records) {
		this.records = records;
	}
}
