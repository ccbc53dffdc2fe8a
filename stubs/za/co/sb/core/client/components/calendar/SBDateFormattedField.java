/* Stand-in (stubs/) for the platform's date text field: a date typed in the SHORT format (yyyy/MM/dd) of SBDateFormats. */
package za.co.sb.core.client.components.calendar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateFormattedField extends SBTextField {

	private static final long serialVersionUID = 1L;

	/** The message code of a text that is no date. */
	private static final String INVALID_DATE = "gERRinvalidDateFormat";

	/**
	 * Whether a date starts a range (its first millisecond counts) or ends one (its last millisecond counts).
	 */
	public enum DateType {
		FROM_DATE, TO_DATE
	}

	private final SBTimeZones timeZone;

	/**
	 * A field for a date of the time zone.
	 */
	public SBDateFormattedField(SBTimeZones timeZone) {
		super(10);
		this.timeZone = timeZone;
	}

	/**
	 * The pattern a date is typed in.
	 */
	public String getPattern() {
		return ((SimpleDateFormat) DateConverter2.getSimpleDateFormat(SBDateFormats.SHORT, SBDateFormats.NONE, timeZone)).toPattern();
	}

	/**
	 * The first millisecond of the date typed, in the field's time zone; null when no date is typed.
	 *
	 * @throws TanzaniteBusinessException (gERRinvalidDateFormat) when the text is no date of the pattern
	 */
	public Date getDate() throws TanzaniteBusinessException {
		String text = getText() == null ? "" : getText().trim();
		if (text.isEmpty()) {
			return null;
		}
		ParsePosition position = new ParsePosition(0);
		Date date = DateConverter2.getSimpleDateFormat(SBDateFormats.SHORT, SBDateFormats.NONE, timeZone).parse(text, position);
		if (date == null || position.getIndex() != text.length()) {
			throw new TanzaniteBusinessException(INVALID_DATE);
		}
		return date;
	}

	/**
	 * Shows the date (its day in the field's time zone); null empties the field.
	 */
	void setDate(Date date) {
		setText(DateConverter2.renderDateAsString(date, SBDateFormats.SHORT, SBDateFormats.NONE, timeZone));
	}

	/**
	 * An error message (gERRinvalidDateFormat) when the text is no date of the pattern; null when it is one
	 * or is empty.
	 */
	public SBMessage validateDate() {
		try {
			getDate();
			return null;
		} catch (TanzaniteBusinessException e) {
			return new SBMessage(0, INVALID_DATE);
		}
	}
}
