/* Stand-in (stubs/) for the platform's value of one field in a record read through a template. */
package za.co.sb.platform.common.utils.filemapper.mapping;

import java.util.Date;

public class RecordObject {

	private final String value;
	private final Date date;

	public RecordObject(String value) {
		this(value, null);
	}

	/**
	 * @param date the value read as a date, or null when it is none
	 */
	public RecordObject(String value, Date date) {
		this.value = value;
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public Date getDate() {
		return date;
	}
}
