/* Stand-in (stubs/) for the platform's statuses of a customer's registration for notifications; the name ends the status's text key. */
package za.co.sb.platform.to.notification.customer;

public enum CustomerNotificationStatus {

	ACTIVE("ACT"),
	AWAITING_BANK_AUTHORISATION("ABA"),
	AWAITING_CUSTOMER_AUTHORISATION("ACA"),
	/** An active registration that was suspended (action S). */
	DEREGISTERED("DRG");

	private final String value;

	private CustomerNotificationStatus(String value) {
		this.value = value;
	}

	/**
	 * The authorisation status code.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * The status of that authorisation status code.
	 */
	public static CustomerNotificationStatus getStatus(String value) {
		for (CustomerNotificationStatus status : values()) {
			if (status.value.equals(value)) {
				return status;
			}
		}
		throw new IllegalArgumentException("Unknown customer registration status: " + value);
	}
}
