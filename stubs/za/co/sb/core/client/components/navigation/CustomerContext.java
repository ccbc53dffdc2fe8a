/* Stand-in (stubs/) for the platform's customer context: the customer a bank user acts for. */
package za.co.sb.core.client.components.navigation;

public class CustomerContext {

	private final Long customerId;
	private final String name;
	private final String displayCode;
	private final String statusCode;

	public CustomerContext(Long customerId, String name, String displayCode, String statusCode) {
		this.customerId = customerId;
		this.name = name;
		this.displayCode = displayCode;
		this.statusCode = statusCode;
	}

	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * The key of the entity the context stands for: here always the customer.
	 */
	public Long getContextId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	/**
	 * The customer's number as the bank shows it.
	 */
	public String getDisplayCode() {
		return displayCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * The status code of the entity the context stands for: the customer's.
	 */
	public String getEntityStatusCode() {
		return statusCode;
	}

	@Override
	public String toString() {
		return name;
	}
}
