/* Stand-in (stubs/) for the platform's date conversions: dates shown in the formats and time zones of SBDateFormats and SBTimeZones. */
package za.co.sb.core.client.utils.timezone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import za.co.sb.i18n.utilities.DateConverter;

public final class DateConverter2 {

	private DateConverter2() {
	}

	/**
	 * The server's time zone, or the user's, which is this machine's.
	 */
	public static TimeZone getTimeZone(SBTimeZones timeZone) {
		return timeZone == SBTimeZones.SERVER ? DateConverter.getServerTimeZone() : TimeZone.getDefault();
	}

	/**
	 * A format of the date part in dateFormat and the time part in timeFormat, in the time zone.
	 */
	public static DateFormat getSimpleDateFormat(SBDateFormats dateFormat, SBDateFormats timeFormat, SBTimeZones timeZone) {
		SimpleDateFormat format = new SimpleDateFormat(dateFormat.getPattern(timeFormat));
		format.setTimeZone(getTimeZone(timeZone));
		format.setLenient(false);
		return format;
	}

	/**
	 * The date as text, e.g. 2024/03/05 14:30:00 for MEDIUM and MEDIUM; empty for no date.
	 */
	public static String renderDateAsString(Date date, SBDateFormats dateFormat, SBDateFormats timeFormat, SBTimeZones timeZone) {
		return date == null ? "" : getSimpleDateFormat(dateFormat, timeFormat, timeZone).format(date);
	}

	/**
	 * The first millisecond of the date's day in the time zone.
	 */
	public static Date minimizeTime(Date date, SBTimeZones timeZone) {
		return DateUtilities.minimizeTime(date, getTimeZone(timeZone));
	}

	/**
	 * The last millisecond of the date's day in the time zone.
	 */
	public static Date maximizeTime(Date date, SBTimeZones timeZone) {
		Calendar calendar = Calendar.getInstance(getTimeZone(timeZone));
		calendar.setTime(minimizeTime(date, timeZone));
		calendar.add(Calendar.DATE, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}
}
