/* Stand-in (stubs/) for the platform's customer context: the customer a bank user acts for. */
package za.co.sb.core.client.components.navigation;

public class CustomerContext {

	private final Long customerId;
	private final String name;

	public CustomerContext(Long customerId, String name) {
		this.customerId = customerId;
		this.name = name;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
