/* Stand-in (stubs/) for the platform's customer heading a notification report. */
package za.co.sb.platform.to.notification;

import za.co.sb.core.to.TransferObject;

public class CustomerTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
