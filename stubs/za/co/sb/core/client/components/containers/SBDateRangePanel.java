/*
 * Stand-in (stubs/) for the platform's date range panel: a heading and two date fields, from and to,
 * which validateFieldValues checks (format, mandatory, future dates, order).
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField.DateType;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateRangePanel extends SBPanel {

	private static final long serialVersionUID = 1L;

	private final SBI18NLabel lblHeading = new SBI18NLabel();
	private final SBCalendarTextField fromCalendarTextField;
	private final SBCalendarTextField toCalendarTextField;
	private final Date initialFromDate;
	private final Date initialToDate;
	private final boolean mandatory;
	private final SBTimeZones timeZone;
	private boolean allowFutureFromDate = true;
	private boolean allowFutureToDate = true;

	/**
	 * An empty, optional range headed by the text of headingKey, of dates of the time zone.
	 */
	public SBDateRangePanel(String headingKey, SBTimeZones timeZone) {
		this(headingKey, null, null, false, timeZone);
	}

	/**
	 * An optional range that shows, and on reset goes back to, the dates given (none if null).
	 */
	public SBDateRangePanel(String headingKey, Date fromDate, Date toDate, SBTimeZones timeZone) {
		this(headingKey, fromDate, toDate, false, timeZone);
	}

	/**
	 * A range that shows, and on reset goes back to, the dates given; when mandatory, both dates must be given.
	 */
	public SBDateRangePanel(String headingKey, Date fromDate, Date toDate, boolean mandatory, SBTimeZones timeZone) {
		super(new GridBagLayout());
		this.initialFromDate = fromDate;
		this.initialToDate = toDate;
		this.mandatory = mandatory;
		this.timeZone = timeZone;
		fromCalendarTextField = new SBCalendarTextField(fromDate, timeZone);
		toCalendarTextField = new SBCalendarTextField(toDate, timeZone);
		setHeader(headingKey);
		layOutRange(this, lblHeading, fromCalendarTextField, toCalendarTextField);
	}

	/**
	 * Lays a range out in the panel (which has a grid bag layout): the heading, then the labels From and To,
	 * then the from and to components under them.
	 */
	static void layOutRange(SBPanel panel, Component heading, Component from, Component to) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2, 2, 2, 8);
		constraints.gridwidth = 2;
		panel.add(heading, constraints);
		constraints.gridwidth = 1;
		constraints.gridy = 1;
		panel.add(new SBI18NLabel("INIfrom"), constraints);
		panel.add(new SBI18NLabel("INIto"), constraints);
		constraints.gridy = 2;
		constraints.weighty = 1;
		panel.add(from, constraints);
		constraints.weightx = 1;
		panel.add(to, constraints);
	}

	/**
	 * Puts the range in a border titled with the text (no border for null).
	 */
	public void setHeaderTitle(String title) {
		setBorder(title == null ? null : BorderFactory.createTitledBorder(title));
	}

	/**
	 * Heads the range with the text of the i18n key (nothing for none).
	 */
	public void setHeader(String headingKey) {
		lblHeading.setText(headingKey);
	}

	/**
	 * Heads the range with the text of the i18n key (nothing for none).
	 */
	public void setHeadingKey(String headingKey) {
		setHeader(headingKey);
	}

	public SBCalendarTextField getFromCalendarTextField() {
		return fromCalendarTextField;
	}

	public SBCalendarTextField getToCalendarTextField() {
		return toCalendarTextField;
	}

	/**
	 * The first millisecond of the from date, or null.
	 *
	 * @throws TanzaniteBusinessException when the from date is no date
	 */
	public Date getFromDate() throws TanzaniteBusinessException {
		return fromCalendarTextField.getSelectedDate(DateType.FROM_DATE);
	}

	/**
	 * The last millisecond of the to date, or null.
	 *
	 * @throws TanzaniteBusinessException when the to date is no date
	 */
	public Date getToDate() throws TanzaniteBusinessException {
		return toCalendarTextField.getSelectedDate(DateType.TO_DATE);
	}

	public void setFromDate(Date fromDate) {
		fromCalendarTextField.setSelectedDate(fromDate);
	}

	public void setToDate(Date toDate) {
		toCalendarTextField.setSelectedDate(toDate);
	}

	/**
	 * Whether validateFieldValues accepts a from date after today (it does unless told otherwise).
	 */
	public void setAllowFutureFromDate(boolean allowFutureFromDate) {
		this.allowFutureFromDate = allowFutureFromDate;
	}

	/**
	 * Whether validateFieldValues accepts a to date after today (it does unless told otherwise).
	 */
	public void setAllowFutureToDate(boolean allowFutureToDate) {
		this.allowFutureToDate = allowFutureToDate;
	}

	/**
	 * Shows the dates the range was made with again, out of error.
	 */
	public void reset() {
		setFromDate(initialFromDate);
		setToDate(initialToDate);
		resetError();
	}

	public void resetError() {
		fromCalendarTextField.resetError();
		toCalendarTextField.resetError();
	}

	/**
	 * Checks the range and marks the fields in error. The error messages (type 0): MSGinvalidFromDateFormat and
	 * MSGinvalidToDateFormat (with the pattern) for a text that is no date; gERRmandatoryField (with the
	 * field's label) for a missing date of a mandatory range; gMSGfromDateEnteredisFutureDate and
	 * gMSGtoDateEnteredisFutureDate (with the heading) for a date after today where that is not allowed; MSGinvalidDateRange for
	 * a from date after the to date.
	 *
	 * @return the messages, empty when the range is valid
	 */
	public List<SBMessage> validateFieldValues() throws TanzaniteBusinessException {
		resetError();
		List<SBMessage> messages = new ArrayList<SBMessage>();
		Date fromDate = validDate(fromCalendarTextField, DateType.FROM_DATE, "MSGinvalidFromDateFormat", "INIfrom", messages);
		Date toDate = validDate(toCalendarTextField, DateType.TO_DATE, "MSGinvalidToDateFormat", "INIto", messages);
		Date endOfToday = DateConverter2.maximizeTime(new Date(), timeZone);
		String heading = lblHeading.getText() == null ? "" : lblHeading.getText().toLowerCase();
		if (fromDate != null && !allowFutureFromDate && fromDate.after(endOfToday)) {
			addError(messages, fromCalendarTextField, "gMSGfromDateEnteredisFutureDate", heading);
		}
		if (toDate != null && !allowFutureToDate && toDate.after(endOfToday)) {
			addError(messages, toCalendarTextField, "gMSGtoDateEnteredisFutureDate", heading);
		}
		if (fromDate != null && toDate != null && fromDate.after(toDate)) {
			addError(messages, fromCalendarTextField, "MSGinvalidDateRange");
			toCalendarTextField.setInError("MSGinvalidDateRange");
		}
		return messages;
	}

	private Date validDate(SBCalendarTextField field, DateType dateType, String invalidCode, String labelKey, List<SBMessage> messages) {
		try {
			Date date = field.getSelectedDate(dateType);
			if (date == null && mandatory) {
				addError(messages, field, "gERRmandatoryField", Internationalizer.getInstance().retrieveValue(labelKey));
			}
			return date;
		} catch (TanzaniteBusinessException e) {
			addError(messages, field, invalidCode, field.getTxtDate().getPattern());
			return null;
		}
	}

	private static void addError(List<SBMessage> messages, SBCalendarTextField field, String code, String... params) {
		messages.add(new SBMessage(0, code, params));
		field.setInError(code, params);
	}
}
