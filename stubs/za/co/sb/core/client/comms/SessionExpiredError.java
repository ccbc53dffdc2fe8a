/* Stand-in (stubs/) for the platform's error for a request made after the user's server session expired. */
package za.co.sb.core.client.comms;

public class SessionExpiredError extends Error {

	private static final long serialVersionUID = 1L;
}
