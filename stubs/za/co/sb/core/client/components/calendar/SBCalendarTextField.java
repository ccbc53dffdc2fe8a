/*
 * Stand-in (stubs/) for the platform's date field with a calendar: the date is typed (see
 * SBDateFormattedField) or picked from a month shown by the button beside it.
 */
package za.co.sb.core.client.components.calendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.calendar.SBDateFormattedField.DateType;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBCalendarTextField extends SBPanel {

	private static final long serialVersionUID = 1L;

	private final SBTimeZones timeZone;
	private final SBDateFormattedField txtDate;
	private final JButton btnCalendar = new JButton("...");

	/**
	 * An empty field for a date of the time zone.
	 */
	public SBCalendarTextField(SBTimeZones timeZone) {
		this(null, timeZone);
	}

	/**
	 * A field for a date of the time zone, showing the date (none if null).
	 */
	public SBCalendarTextField(Date date, SBTimeZones timeZone) {
		super(new BorderLayout(2, 0));
		this.timeZone = timeZone;
		txtDate = new SBDateFormattedField(timeZone);
		txtDate.setMinimumSize(txtDate.getPreferredSize());
		btnCalendar.setMargin(new Insets(0, 2, 0, 2));
		btnCalendar.setPreferredSize(new Dimension(24, txtDate.getPreferredSize().height));
		btnCalendar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				showMonth(monthShown());
			}
		});
		add(txtDate, BorderLayout.CENTER);
		add(btnCalendar, BorderLayout.EAST);
		setSelectedDate(date);
	}

	public SBDateFormattedField getTxtDate() {
		return txtDate;
	}

	/**
	 * Shows the date; null empties the field.
	 */
	public void setSelectedDate(Date date) {
		txtDate.setDate(date);
	}

	/**
	 * The date shown: its first millisecond for FROM_DATE, its last for TO_DATE, in the field's time zone;
	 * null when none is shown.
	 *
	 * @throws TanzaniteBusinessException when the text is no date
	 */
	public Date getSelectedDate(DateType dateType) throws TanzaniteBusinessException {
		Date date = txtDate.getDate();
		if (date == null) {
			return null;
		}
		return dateType == DateType.TO_DATE ? DateConverter2.maximizeTime(date, timeZone) : DateConverter2.minimizeTime(date, timeZone);
	}

	public void setInError(String key, String... params) {
		txtDate.setInError(key, params);
	}

	public void resetError() {
		txtDate.resetError();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		txtDate.setEnabled(enabled);
		btnCalendar.setEnabled(enabled);
	}

	/**
	 * The month of the date shown, or this month.
	 */
	private Calendar monthShown() {
		Calendar month = Calendar.getInstance(DateConverter2.getTimeZone(timeZone));
		try {
			Date date = txtDate.getDate();
			if (date != null) {
				month.setTime(date);
			}
		} catch (TanzaniteBusinessException e) {
			// no date typed yet: this month
		}
		month.set(Calendar.DAY_OF_MONTH, 1);
		return month;
	}

	/**
	 * Shows the month under the field: a click on a day shows that date and closes it.
	 */
	private void showMonth(final Calendar month) {
		final JPopupMenu popup = new JPopupMenu();
		JPanel panel = new JPanel(new BorderLayout());
		SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy");
		title.setTimeZone(month.getTimeZone());
		JPanel header = new JPanel(new BorderLayout());
		header.add(monthButton("<", month, -1, popup), BorderLayout.WEST);
		header.add(new JLabel(title.format(month.getTime()), SwingConstants.CENTER), BorderLayout.CENTER);
		header.add(monthButton(">", month, 1, popup), BorderLayout.EAST);
		panel.add(header, BorderLayout.NORTH);

		JPanel days = new JPanel(new GridLayout(0, 7));
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			days.add(new JLabel(weekdays[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1], SwingConstants.CENTER));
		}
		Calendar day = (Calendar) month.clone();
		for (int blank = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7; blank > 0; blank--) {
			days.add(new JLabel());
		}
		for (int dayOfMonth = 1; dayOfMonth <= month.getActualMaximum(Calendar.DAY_OF_MONTH); dayOfMonth++) {
			final Date date = day.getTime();
			JButton button = new JButton(String.valueOf(dayOfMonth));
			button.setMargin(new Insets(1, 1, 1, 1));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					popup.setVisible(false);
					setSelectedDate(date);
				}
			});
			days.add(button);
			day.add(Calendar.DATE, 1);
		}
		panel.add(days, BorderLayout.CENTER);
		popup.add(panel);
		popup.show(txtDate, 0, txtDate.getHeight());
	}

	private JButton monthButton(String text, final Calendar month, final int months, final JPopupMenu popup) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(0, 2, 0, 2));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				popup.setVisible(false);
				Calendar other = (Calendar) month.clone();
				other.add(Calendar.MONTH, months);
				showMonth(other);
			}
		});
		return button;
	}
}
