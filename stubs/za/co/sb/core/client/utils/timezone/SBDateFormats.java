/*
 * Stand-in (stubs/) for the platform's date and time formats, each with its date and its time pattern.
 * A MEDIUM date is the 10 characters the first commit's exports size it at, and it is the text its
 * screens put in a date field (CustomerUserAccountUpdatePanel), so it reads as that field's date.
 */
package za.co.sb.core.client.utils.timezone;

public enum SBDateFormats {
	SHORT("yyyy/MM/dd", "HH:mm"),
	MEDIUM("yyyy/MM/dd", "HH:mm:ss"),
	LONG("dd MMMM yyyy", "HH:mm:ss z"),
	/** No date, or no time, part. */
	NONE(null, null);

	private final String datePattern;
	private final String timePattern;

	private SBDateFormats(String datePattern, String timePattern) {
		this.datePattern = datePattern;
		this.timePattern = timePattern;
	}

	/**
	 * The pattern of a date in this format followed by a time in the given one; empty for NONE and NONE.
	 */
	String getPattern(SBDateFormats timeFormat) {
		String pattern = datePattern == null ? "" : datePattern;
		if (timeFormat.timePattern != null) {
			pattern = pattern.isEmpty() ? timeFormat.timePattern : pattern + " " + timeFormat.timePattern;
		}
		return pattern;
	}
}
