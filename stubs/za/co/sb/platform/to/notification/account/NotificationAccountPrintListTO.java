/* Stand-in (stubs/) for the platform's printed list of notification accounts. */
package za.co.sb.platform.to.notification.account;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class NotificationAccountPrintListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerId;
	private String customerName;
	private String status;
	private final List<NotificationAccountPrintTO> list = new ArrayList<NotificationAccountPrintTO>();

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

	public List<NotificationAccountPrintTO> getList() {
		return list;
	}
}
