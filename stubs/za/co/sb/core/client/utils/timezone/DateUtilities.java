/* Stand-in (stubs/) for the platform's date helpers. */
package za.co.sb.core.client.utils.timezone;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtilities {

	private DateUtilities() {
	}

	/**
	 * Now.
	 */
	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * The date moved by amount units of the Calendar field, e.g. shiftDate(date, Calendar.DATE, -7).
	 */
	public static Date shiftDate(Date date, int calendarField, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(calendarField, amount);
		return calendar.getTime();
	}

	/**
	 * The first millisecond of the date's day in the time zone.
	 */
	public static Date minimizeTime(Date date, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
