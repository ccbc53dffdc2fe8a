/* Stand-in (stubs/) for the platform's search of a customer's recipients; status holds status codes split by commas. */
package za.co.sb.platform.to.notification.recipient;

import za.co.sb.core.to.TransferObject;

public class NotificationRecipientQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean emptySearch;
	private Long customerKey;
	private String name;
	private String surname;
	private String status;

	public boolean isEmptySearch() {
		return emptySearch;
	}

	public void setEmptySearch(boolean emptySearch) {
		this.emptySearch = emptySearch;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
