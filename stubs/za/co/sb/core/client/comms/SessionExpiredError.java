/* Stand-in (stubs/) for the platform's error for a session the server no longer knows. */
package za.co.sb.core.client.comms;

public class SessionExpiredError extends Error {

	private static final long serialVersionUID = 1L;
}
