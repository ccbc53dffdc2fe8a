/* Stand-in (stubs/) for the platform's time zones in which dates are entered and shown. */
package za.co.sb.core.client.utils.timezone;

public enum SBTimeZones {
	/** The signed-in user's time zone. */
	USER,
	/** The server's time zone. */
	SERVER
}
