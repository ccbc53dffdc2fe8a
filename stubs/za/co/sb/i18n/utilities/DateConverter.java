/* Stand-in (stubs/) for the platform's server time zone: the stand-in server runs in this process, so it is this machine's. */
package za.co.sb.i18n.utilities;

import java.util.TimeZone;

public final class DateConverter {

	private DateConverter() {
	}

	public static TimeZone getServerTimeZone() {
		return TimeZone.getDefault();
	}
}
