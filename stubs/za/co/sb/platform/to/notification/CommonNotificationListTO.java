/* Stand-in (stubs/) for the platform's base of notification lists: the rows and the state of messaging for the customer. */
package za.co.sb.platform.to.notification;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class CommonNotificationListTO<T> extends TransferObject {

	private static final long serialVersionUID = 1L;

	private List<T> list = new ArrayList<T>();
	private boolean messagingEnabled;
	private boolean customerInactive;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public boolean isMessagingEnabled() {
		return messagingEnabled;
	}

	public void setMessagingEnabled(boolean messagingEnabled) {
		this.messagingEnabled = messagingEnabled;
	}

	public boolean isCustomerInactive() {
		return customerInactive;
	}

	public void setCustomerInactive(boolean customerInactive) {
		this.customerInactive = customerInactive;
	}
}
