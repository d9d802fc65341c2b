/*
 * Builds the whole dialog in code, with no layout file: a date picker and a time picker set to the
 * current moment, stacked above an equal-width Cancel/Set row inside a scroll view. The 24-hour
 * choice is read twice, once when showDialog builds the time picker and again when Set is tapped
 * to decide the AM/PM text. On Set the picked fields go into a fresh Calendar with seconds and
 * milliseconds zeroed, and the month and weekday names are formatted in English from that one
 * moment.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog that picks a date and a time of day together. "Set" hands the chosen moment, split into
 * its parts, to the listener's onSet (monthNumber is Calendar.MONTH, 0 = January; hour12 is 1-12);
 * "Cancel" calls onCancel. Both close the dialog.
 */
public class CustomDateTimePicker {

	public interface ICustomDateTimeListener {
		/**
		 * sec is always 0 because Set zeroes the seconds, and AM_PM is "" whenever the 24-hour
		 * format is on.
		 */
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
				String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
				int hour24, int hour12, int min, int sec, String AM_PM);

		void onCancel();
	}

	private final Activity activity;
	private final ICustomDateTimeListener listener;
	/**
	 * Defaults to 24-hour. The picker's view reads it only in showDialog, but the AM_PM text reads
	 * it at each Set tap, so changing it while the dialog is open changes only that text.
	 */
	private boolean is24HourFormat = true;

	public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** false shows the time with AM/PM; the listener then also gets "AM" or "PM". */
	public void set24HourFormat(boolean is24HourFormat) {
		this.is24HourFormat = is24HourFormat;
	}

	/**
	 * Each call builds a new dialog with new pickers; nothing is kept between calls.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Select date and time");
		Calendar now = Calendar.getInstance();

		final DatePicker datePicker = new DatePicker(activity);
		// Calendar.MONTH and DatePicker both count months from 0, so the value passes through
		// unchanged.
		datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(is24HourFormat);
		timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(now.get(Calendar.MINUTE));

		Button cancel = new Button(activity);
		cancel.setText("Cancel");
		Button set = new Button(activity);
		set.setText("Set");
		LinearLayout buttons = new LinearLayout(activity);
		// Width 0 with weight 1 on both buttons splits the row into two equal halves.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(set, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(datePicker);
		content.addView(timePicker);
		content.addView(buttons);
		// The scroll view keeps both pickers and the buttons reachable when the screen is too
		// short for all of them.
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(content);
		dialog.setContentView(scroll);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancel();
			}
		});
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				// Every other field was set on the line above; clearing milliseconds means two
				// picks of the same minute give equal Dates.
				cal.set(Calendar.MILLISECOND, 0);
				int hour24 = cal.get(Calendar.HOUR_OF_DAY);
				// Calendar.HOUR is 0 at midnight and at noon, so it becomes 12: 00:30 gives 12
				// (AM), and 13:05 gives HOUR 1, so hour12 is 1 (PM).
				int hour12 = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
				// Under 12 is AM: hour24 11 gives "AM" and 12 gives "PM".
				String amPm = is24HourFormat ? "" : (hour24 < 12 ? "AM" : "PM");
				Date selected = cal.getTime();
				dialog.dismiss();
				// The names use Locale.ENGLISH so they do not follow the device language; MMMM/MMM
				// give the full and short month, EEEE/EEE the full and short weekday.
				listener.onSet(dialog, cal, selected, cal.get(Calendar.YEAR),
						new SimpleDateFormat("MMMM", Locale.ENGLISH).format(selected),
						new SimpleDateFormat("MMM", Locale.ENGLISH).format(selected), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), new SimpleDateFormat("EEEE", Locale.ENGLISH).format(selected),
						new SimpleDateFormat("EEE", Locale.ENGLISH).format(selected), hour24, hour12,
						cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), amPm);
			}
		});
		dialog.show();
	}
}
