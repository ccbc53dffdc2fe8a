/* Stand-in (stubs/) for the platform's statuses of a recipient of notifications, by authorisation status code. */
package za.co.sb.platform.to.notification.recipient;

public enum RecipientStatus {

	ACTIVE("ACT", "Active"),
	AWAITING_BANK_AUTHORISATION("ABA", "AwaitingBankAuthorisation"),
	AWAITING_CUSTOMER_AUTHORISATION("ACA", "AwaitingCustomerAuthorisation"),
	AWAITING_BANK_AUDIT("ABI", "AwaitingBankAudit"),
	AWAITING_CUSTOMER_AUDIT("ACI", "AwaitingCustomerAudit"),
	PROCESSING("PRC", "Processing");

	private final String code;
	private final String key;

	private RecipientStatus(String code, String key) {
		this.code = code;
		this.key = key;
	}

	/**
	 * The text key of the status: the part after INIrecipientStatus.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * The text key of the status of that authorisation status code.
	 */
	public static String getKey(String code) {
		for (RecipientStatus status : values()) {
			if (status.code.equals(code)) {
				return status.key;
			}
		}
		throw new IllegalArgumentException("Unknown recipient status: " + code);
	}
}
