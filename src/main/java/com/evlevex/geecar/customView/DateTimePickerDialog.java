/*
 * Shows a bottom-anchored dialog with three wheels (day, hour, minute in 10-minute steps) for
 * picking a time inside a daily window from the start hour to the end hour, bounded below and
 * above by two given times. The constructor may first move the upper bound later. It then fills
 * the day list, then the hour list for the selected day, then the minute list for the selected
 * hour, and each step reads the previous list at its current index. Turning a wheel rebuilds the
 * lists that depend on it. Confirming passes the chosen time and the request code to the listener.
 */
package com.evlevex.geecar.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.TextUtil;
import com.evlevex.geecar.util.TimeSpan;
import com.evlevex.geecar.util.TimeUtil;
import com.wheelview.WheelView;
import com.wheelview.ListWheelAdapter;
import com.wheelview.OnWheelChangeListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择对话框
 */
public class DateTimePickerDialog implements OnClickListener, OnWheelChangeListener
{
	/**
	 * Parallel lists: dayLabels[i] is the text shown for the i-th day and dayOffsets[i] is how
	 * many days after now's date that day lies, so dayIndex selects both.
	 */
	private ArrayList<String> dayLabels = new ArrayList<String>();
	private ArrayList<Integer> dayOffsets = new ArrayList<Integer>();
	/**
	 * Hold two-digit strings that populateMinutes and onClick parse back into numbers, so the
	 * label text is the selected value itself.
	 */
	private ArrayList<String> hourLabels = new ArrayList<String>();
	private ArrayList<String> minuteLabels = new ArrayList<String>();
	/**
	 * Current positions on the three wheels; each indexes its matching label list and is reset to
	 * 0 in onChanged whenever that list is rebuilt.
	 */
	private int dayIndex = 0;
	private int hourIndex = 0;
	private int minuteIndex = 0;

	private Activity activity;

	/**
	 * Length of the daily window, from startHour:startMinute to endHour:endMinute on a single day.
	 */
	private TimeSpan minSpan;

	private Button cancelButton;
	private Button confirmButton;
	private WheelView dateWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	private Dialog dialog;
	private TextView titleView;

	private DateSelectListener listener;

	private int requestCode;
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;
	/**
	 * Reference moment: every day, hour and minute candidate is built from its date plus a day
	 * offset.
	 */
	private Calendar now;

	/**
	 * Lower and upper bounds of selectable times, copied at minute precision; the day-populating
	 * methods may move stopTime later.
	 */
	private Calendar startTime;
	private Calendar stopTime;

	/**
	 * Span of the bounds as passed in, taken before any widening; it is used only to choose which
	 * widening branch runs.
	 */
	private TimeSpan rangeSpan;

	public DateTimePickerDialog(final Activity activity, final String title,
			final Calendar now, final int startHour, final int startMinute,
			final int endHour, final int endMinute, Calendar tempStartTime,
			Calendar tempStopTime, DateSelectListener listener,
			int requestCode, boolean isSendCar)
	{
		// These use the device's current date rather than the now argument; only their time of day
		// matters for minSpan.
		Calendar windowStart = Calendar.getInstance();
		windowStart.set(Calendar.HOUR_OF_DAY, startHour);
		windowStart.set(Calendar.MINUTE, startMinute);
		windowStart.set(Calendar.SECOND, 0);
		windowStart.set(Calendar.MILLISECOND, 0);
		Calendar windowEnd = Calendar.getInstance();
		windowEnd.set(Calendar.HOUR_OF_DAY, endHour);
		windowEnd.set(Calendar.MINUTE, endMinute);
		windowEnd.set(Calendar.SECOND, 0);
		windowEnd.set(Calendar.MILLISECOND, 0);
		minSpan = TimeUtil.getTimeSpan(windowStart, windowEnd);

		this.activity = activity;

		LogUtil.debug("TimeDialog", "now time:" + TimeUtil.formatDateTime(now));

		this.requestCode = requestCode;
		this.now = now;
		this.startHour = startHour;
		this.startMinute = startMinute;

		// Start minutes from 51 to 59 become the next full hour; otherwise no 10-minute slot would
		// be at or above them and populateMinutes would leave startIndex at 0.
		if (this.startMinute > 50)
		{
			this.startHour = this.startHour + 1;
			this.startMinute = 0;
		}

		this.endHour = endHour;
		this.endMinute = endMinute;

		startTime = Calendar.getInstance();
		stopTime = Calendar.getInstance();

		// Copies into new Calendars with seconds and milliseconds cleared, so widening changes
		// stopTime without touching the caller's objects and leftover seconds cannot skew
		// comparisons with whole-minute candidates.
		startTime.set(tempStartTime.get(Calendar.YEAR),
				tempStartTime.get(Calendar.MONTH),
				tempStartTime.get(Calendar.DAY_OF_MONTH),
				tempStartTime.get(Calendar.HOUR_OF_DAY),
				tempStartTime.get(Calendar.MINUTE), 0);
		startTime.set(Calendar.MILLISECOND, 0);

		LogUtil.debug("TimeDialog", "start time:" + TimeUtil.formatDateTime(startTime));

		stopTime.set(tempStopTime.get(Calendar.YEAR),
				tempStopTime.get(Calendar.MONTH),
				tempStopTime.get(Calendar.DAY_OF_MONTH),
				tempStopTime.get(Calendar.HOUR_OF_DAY),
				tempStopTime.get(Calendar.MINUTE), 0);
		stopTime.set(Calendar.MILLISECOND, 0);

		LogUtil.debug("TimeDialog", "stop time:" + TimeUtil.formatDateTime(stopTime));

		this.listener = listener;

		rangeSpan = TimeUtil.getTimeSpan(startTime, stopTime);

		dialog = new Dialog(activity, R.style.caution_dialog);
		dialog.setContentView(R.layout.dialog_time_select);

		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = screenWidth;
		dialogWindow.setAttributes(lp);

		dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style);

		confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
		cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		titleView = (TextView) dialog.findViewById(R.id.txtTitle);
		titleView.setText(title);

		// Integer division runs first: a 1920-pixel-high screen gives 1920 / 100 = 19, times 3 =
		// 57.
		int textSize = screenHeight / 100 * 3;
		LogUtil.debug("TimeDialog", "TimeDialog screenHeight:" + screenHeight
				+ " textSize" + textSize);

		dateWheel = (WheelView) dialog.findViewById(R.id.wheelDate);
		dateWheel.textSize = textSize;
		dateWheel.addChangeListener(this);
		// Days must be filled before hours and hours before minutes, because populateHours reads
		// dayOffsets at dayIndex and populateMinutes reads hourLabels at hourIndex; an empty list
		// there makes get throw.
		if (isSendCar)
		{
			// The limited variant lists every calendar day including weekends and widens the bound
			// only when it spans less than one whole day.
			populateDaysLimited();
		} else
		{
			populateDays();
		}
		dateWheel.setAdapter(new ListWheelAdapter(dayLabels, 6));

		hourWheel = (WheelView) dialog.findViewById(R.id.wheelHour);
		hourWheel.textSize = textSize;
		hourWheel.addChangeListener(this);
		populateHours();
		hourWheel.setAdapter(new ListWheelAdapter(hourLabels, 6));

		minuteWheel = (WheelView) dialog.findViewById(R.id.wheelMinute);
		minuteWheel.textSize = textSize;
		minuteWheel.addChangeListener(this);
		populateMinutes();
		minuteWheel.setAdapter(new ListWheelAdapter(minuteLabels, 6));
	}

	/**
	 * Possibly moves stopTime later when the given range is under seven days, then lists each
	 * Monday to Friday from the first day that still has a slot left up to stopTime.
	 */
	private void populateDays()
	{
		// Ranges of seven days or more are left unchanged.
		if (rangeSpan.days < 7l)
		{
			// Threshold of four days plus one window length; a longer range is set to exactly
			// seven days after startTime.
			TimeSpan shortHourMinSpan = new TimeSpan();
			shortHourMinSpan.days = 4l;
			shortHourMinSpan.hours = minSpan.hours;
			shortHourMinSpan.minutes = minSpan.minutes;

			if (rangeSpan.isLongerThan(shortHourMinSpan))
			{
				stopTime.setTime(startTime.getTime());
				stopTime.add(Calendar.DAY_OF_MONTH, 7);
			} else
			{
				TimeSpan oneDayTimeSpan = new TimeSpan();
				oneDayTimeSpan.days = 1l;
				if (rangeSpan.isLongerThan(oneDayTimeSpan))
				{
					// Range between one day and the threshold: a stop on a weekend, before the
					// window on a Monday, or after it on a Friday is pushed later by weekendSkip.
					int stopTimeWeek = stopTime.get(Calendar.DAY_OF_WEEK);

					Calendar shortRangeEnd = Calendar.getInstance();
					Calendar weekLater = Calendar.getInstance();

					// weekendSkip is the gap from now + 4 days + one window to now + 7 days, i.e.
					// three days minus the window, e.g. 2 days 15 hours for a 9-hour window.
					shortRangeEnd.add(Calendar.DAY_OF_MONTH,
							(int) shortHourMinSpan.days);
					shortRangeEnd.add(Calendar.HOUR_OF_DAY,
							(int) shortHourMinSpan.hours);
					shortRangeEnd.add(Calendar.MINUTE,
							(int) shortHourMinSpan.minutes);

					weekLater.add(Calendar.DAY_OF_MONTH, 7);

					TimeSpan weekendSkip = TimeUtil.getTimeSpan(shortRangeEnd,
							weekLater);

					if (stopTimeWeek == Calendar.SUNDAY
							|| stopTimeWeek == Calendar.SATURDAY)
					{
						stopTime.add(Calendar.DAY_OF_MONTH,
								(int) weekendSkip.days);
						stopTime.add(Calendar.HOUR_OF_DAY,
								(int) weekendSkip.hours);
						stopTime.add(Calendar.MINUTE,
								(int) weekendSkip.minutes);

					} else if (stopTimeWeek == Calendar.MONDAY)
					{
						if (stopTime.get(Calendar.HOUR_OF_DAY) < startHour
								|| (stopTime.get(Calendar.HOUR_OF_DAY) == startHour && stopTime
										.get(Calendar.MINUTE) < startMinute))
						{
							stopTime.add(Calendar.DAY_OF_MONTH,
									(int) weekendSkip.days);
							stopTime.add(Calendar.HOUR_OF_DAY,
									(int) weekendSkip.hours);
							stopTime.add(Calendar.MINUTE,
									(int) weekendSkip.minutes);
						}
					} else if (stopTimeWeek == Calendar.FRIDAY)
					{
						if (stopTime.get(Calendar.HOUR_OF_DAY) > endHour
								|| (stopTime.get(Calendar.HOUR_OF_DAY) == endHour && stopTime
										.get(Calendar.MINUTE) > endMinute))
						{
							stopTime.add(Calendar.DAY_OF_MONTH,
									(int) weekendSkip.days);
							stopTime.add(Calendar.HOUR_OF_DAY,
									(int) weekendSkip.hours);
							stopTime.add(Calendar.MINUTE,
									(int) weekendSkip.minutes);
						}
					}
				} else
				{
					// Range of at most one day that still exceeds a window: the bound becomes one
					// day after startTime, and two more days are added on a weekend, so Saturday
					// becomes Monday and Sunday becomes Tuesday.
					if (rangeSpan.isLongerThan(minSpan))
					{
						stopTime.setTime(startTime.getTime());
						stopTime.add(Calendar.DAY_OF_MONTH, 1);
						int stopTimeWeek = stopTime.get(Calendar.DAY_OF_WEEK);

						if (stopTimeWeek == Calendar.SUNDAY
								|| stopTimeWeek == Calendar.SATURDAY)
						{
							stopTime.add(Calendar.DAY_OF_MONTH, 2);
						}

					} else
					{
						// Range no longer than one window: weekend stops use the weekendSkip rule,
						// while a weekday stop outside the window (Monday after closing, Friday
						// before opening, any other weekday either side) is pushed by
						// tomorrowTimeSpan.
						int stopTimeWeek = stopTime.get(Calendar.DAY_OF_WEEK);

						Calendar shortRangeEnd = Calendar.getInstance();
						Calendar weekLater = Calendar.getInstance();

						shortRangeEnd.add(Calendar.DAY_OF_MONTH,
								(int) shortHourMinSpan.days);
						shortRangeEnd.add(Calendar.HOUR_OF_DAY,
								(int) shortHourMinSpan.hours);
						shortRangeEnd.add(Calendar.MINUTE,
								(int) shortHourMinSpan.minutes);

						weekLater.add(Calendar.DAY_OF_MONTH, 7);

						TimeSpan weekendSkip = TimeUtil.getTimeSpan(
								shortRangeEnd, weekLater);

						// windowLater is now + one window and dayLater is now + 1 day, so
						// tomorrowTimeSpan is 24 hours minus the window, e.g. 15 hours for a
						// 9-hour window.
						Calendar windowLater = Calendar.getInstance();
						Calendar dayLater = Calendar.getInstance();

						windowLater.add(Calendar.HOUR_OF_DAY,
								(int) minSpan.hours);
						windowLater.add(Calendar.MINUTE, (int) minSpan.minutes);

						dayLater.add(Calendar.DAY_OF_MONTH, 1);

						TimeSpan tomorrowTimeSpan = TimeUtil.getTimeSpan(
								windowLater, dayLater);

						if (stopTimeWeek == Calendar.SUNDAY
								|| stopTimeWeek == Calendar.SATURDAY)
						{
							stopTime.add(Calendar.DAY_OF_MONTH,
									(int) weekendSkip.days);
							stopTime.add(Calendar.HOUR_OF_DAY,
									(int) weekendSkip.hours);
							stopTime.add(Calendar.MINUTE,
									(int) weekendSkip.minutes);

						} else if (stopTimeWeek == Calendar.MONDAY)
						{
							if (stopTime.get(Calendar.HOUR_OF_DAY) < startHour
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == startHour && stopTime
											.get(Calendar.MINUTE) < startMinute))
							{
								stopTime.add(Calendar.DAY_OF_MONTH,
										(int) weekendSkip.days);
								stopTime.add(Calendar.HOUR_OF_DAY,
										(int) weekendSkip.hours);
								stopTime.add(Calendar.MINUTE,
										(int) weekendSkip.minutes);
							} else if (stopTime.get(Calendar.HOUR_OF_DAY) > endHour
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == endHour && stopTime
											.get(Calendar.MINUTE) > endMinute))
							{
								stopTime.add(Calendar.HOUR_OF_DAY,
										(int) tomorrowTimeSpan.hours);
								stopTime.add(Calendar.MINUTE,
										(int) tomorrowTimeSpan.minutes);
							}
						} else if (stopTimeWeek == Calendar.FRIDAY)
						{
							if (stopTime.get(Calendar.HOUR_OF_DAY) > endHour
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == endHour && stopTime
											.get(Calendar.MINUTE) > endMinute))
							{
								stopTime.add(Calendar.DAY_OF_MONTH,
										(int) weekendSkip.days);
								stopTime.add(Calendar.HOUR_OF_DAY,
										(int) weekendSkip.hours);
								stopTime.add(Calendar.MINUTE,
										(int) weekendSkip.minutes);
							} else if (stopTime.get(Calendar.HOUR_OF_DAY) < startHour
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == startHour && stopTime
											.get(Calendar.MINUTE) < startMinute))
							{
								stopTime.add(Calendar.HOUR_OF_DAY,
										(int) tomorrowTimeSpan.hours);
								stopTime.add(Calendar.MINUTE,
										(int) tomorrowTimeSpan.minutes);
							}
						} else
						{
							if (stopTime.get(Calendar.HOUR_OF_DAY) > endHour
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == endHour && stopTime
											.get(Calendar.MINUTE) > endMinute)
									|| (stopTime.get(Calendar.HOUR_OF_DAY) < startHour)
									|| (stopTime.get(Calendar.HOUR_OF_DAY) == startHour && stopTime
											.get(Calendar.MINUTE) < startMinute))
							{
								stopTime.add(Calendar.HOUR_OF_DAY,
										(int) tomorrowTimeSpan.hours);
								stopTime.add(Calendar.MINUTE,
										(int) tomorrowTimeSpan.minutes);
							}
						}
					}
				}
			}
		}

		Calendar tempCalendar = Calendar.getInstance();

		// Starts from today's closing time rounded down to a 10-minute slot, e.g. 18:35 becomes
		// 18:30, the last minute label that can be offered that day.
		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), endHour, endMinute / 10 * 10, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);

		Resources res = activity.getResources();
		// Week names are indexed by DAY_OF_WEEK - 1, so the array needs entries for Sunday (1)
		// through Saturday (7).
		String[] weeks = res.getStringArray(R.array.weeks);
		int day = 0;
		dayLabels.clear();
		dayOffsets.clear();

		// Skip whole days until both now and startTime fall no later than that day's last 10-minute
		// slot before closing; day counts the skipped days.
		while (now.after(tempCalendar) || startTime.after(tempCalendar))
		{
			tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
			day++;
		}

		// First candidate: the day found above at the start-of-window time, using the rounded
		// startHour; the loop then steps one day at a time while the candidate is not after
		// stopTime.
		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), this.startHour, startMinute, 0);
		tempCalendar.add(Calendar.DAY_OF_MONTH, day);
		tempCalendar.set(Calendar.MILLISECOND, 0);

		while (stopTime.before(tempCalendar) == false)
		{
			int week = tempCalendar.get(Calendar.DAY_OF_WEEK);
			// Values 2 to 6 are Monday to Friday; weekend days get no entry but still advance day.
			if (week > 1 && week < 7)
			{
				String date = "";
				// day counts from now's date: 0 and 1 get the today and tomorrow labels, later
				// days a month/day label, with Calendar's 0-based month shifted by one.
				if (day > 1)
				{
					date = String.format(
							activity.getString(R.string.picker_date_with_week),
							tempCalendar.get(Calendar.MONTH) + 1,
							tempCalendar.get(Calendar.DAY_OF_MONTH),
							weeks[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
				} else if (day == 0)
				{
					date = String
							.format(activity
									.getString(R.string.string_picker_date_with_week),
									activity.getString(R.string.today),
									weeks[tempCalendar
											.get(Calendar.DAY_OF_WEEK) - 1]);
				} else if (day == 1)
				{
					date = String
							.format(activity
									.getString(R.string.string_picker_date_with_week),
									activity.getString(R.string.tomorrow),
									weeks[tempCalendar
											.get(Calendar.DAY_OF_WEEK) - 1]);
				}

				// Offsets stay aligned with labels because both are appended together.
				dayOffsets.add(day);
				dayLabels.add(date);
			}
			tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
			day++;
		}
	}

	/**
	 * Same listing as populateDays but for every day of the week; only a range under one whole day
	 * is widened, to one day after startTime if it exceeds a window, otherwise by 24 hours minus
	 * the window when stopTime lies outside the window.
	 */
	private void populateDaysLimited()
	{
		if (rangeSpan.days == 0l)
		{
			if (rangeSpan.isLongerThan(minSpan))
			{
				stopTime.setTime(startTime.getTime());
				stopTime.add(Calendar.DAY_OF_MONTH, 1);
			} else
			{
				Calendar windowLater = Calendar.getInstance();
				Calendar dayLater = Calendar.getInstance();

				windowLater.add(Calendar.HOUR_OF_DAY, (int) minSpan.hours);
				windowLater.add(Calendar.MINUTE, (int) minSpan.minutes);

				dayLater.add(Calendar.DAY_OF_MONTH, 1);

				TimeSpan tomorrowTimeSpan = TimeUtil.getTimeSpan(windowLater,
						dayLater);

				if (stopTime.get(Calendar.HOUR_OF_DAY) > endHour
						|| (stopTime.get(Calendar.HOUR_OF_DAY) == endHour && stopTime
								.get(Calendar.MINUTE) > endMinute)
						|| (stopTime.get(Calendar.HOUR_OF_DAY) < startHour)
						|| (stopTime.get(Calendar.HOUR_OF_DAY) == startHour && stopTime
								.get(Calendar.MINUTE) < startMinute))
				{
					stopTime.add(Calendar.HOUR_OF_DAY,
							(int) tomorrowTimeSpan.hours);
					stopTime.add(Calendar.MINUTE,
							(int) tomorrowTimeSpan.minutes);
				}
			}
		}

		Calendar tempCalendar = Calendar.getInstance();

		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), endHour, endMinute / 10 * 10, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);

		Resources res = activity.getResources();
		String[] weeks = res.getStringArray(R.array.weeks);
		int day = 0;
		dayLabels.clear();
		dayOffsets.clear();

		while (now.after(tempCalendar) || startTime.after(tempCalendar))
		{
			tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
			day++;
		}

		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), this.startHour, startMinute, 0);
		tempCalendar.add(Calendar.DAY_OF_MONTH, day);
		tempCalendar.set(Calendar.MILLISECOND, 0);

		while (stopTime.before(tempCalendar) == false)
		{
			int week = tempCalendar.get(Calendar.DAY_OF_WEEK);
			String date = "";
			if (day > 1)
			{
				date = String.format(
						activity.getString(R.string.picker_date_with_week),
						tempCalendar.get(Calendar.MONTH) + 1,
						tempCalendar.get(Calendar.DAY_OF_MONTH),
						weeks[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
			} else if (day == 0)
			{
				date = String.format(
						activity.getString(R.string.string_picker_date_with_week),
						activity.getString(R.string.today),
						weeks[week - 1]);
			} else if (day == 1)
			{
				date = String.format(
						activity.getString(R.string.string_picker_date_with_week),
						activity.getString(R.string.tomorrow),
						weeks[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
			}

			dayOffsets.add(day);
			dayLabels.add(date);

			tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
			day++;
		}
	}

	/**
	 * Lists hours from startHour to endHour on the selected day, stopping once an hour's start
	 * passes stopTime, and keeps an hour only if its last 10-minute slot (hour:50) is not before
	 * startTime.
	 */
	private void populateHours()
	{
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), startHour, 0, 0);
		// The offset is added after the time is set, so the selected day keeps the start hour.
		tempCalendar.add(Calendar.DAY_OF_MONTH, dayOffsets.get(dayIndex));
		tempCalendar.set(Calendar.MILLISECOND, 0);

		hourLabels.clear();

		String[] hours = { "00", "01", "02", "03", "04", "05", "06", "07",
				"08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
				"18", "19", "20", "21", "22", "23" };

		// Local copies shadow the fields so the loop can advance its counter without changing
		// them.
		int startHour = this.startHour;
		int endHour = this.endHour;

		LogUtil.debug("DialogTimeSelect",
				"hour temp time:" + TimeUtil.formatDateTime(tempCalendar));

		LogUtil.debug("DialogTimeSelect",
				"mCalendarStop time:" + TimeUtil.formatDateTime(stopTime));

		while (startHour <= endHour && tempCalendar.after(stopTime) == false)
		{
			// Probes hour:50: with startTime 13:20, hour 12 is dropped because 12:50 is earlier,
			// while hour 13 stays because 13:50 is later.
			tempCalendar.add(Calendar.MINUTE, 50);
			if (tempCalendar.after(startTime) || tempCalendar.equals(startTime))
				hourLabels.add(hours[startHour]);
			// Undoes the probe before moving on to the next hour.
			tempCalendar.add(Calendar.MINUTE, -50);

			tempCalendar.add(Calendar.HOUR_OF_DAY, 1);
			startHour += 1;
		}
	}

	/**
	 * Lists the 10-minute slots of the selected hour that lie inside the window edges and between
	 * startTime and stopTime.
	 */
	private void populateMinutes()
	{
		int startIndex = 0;
		int stopIndex = 6;

		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);

		tempCalendar.add(Calendar.DAY_OF_MONTH, dayOffsets.get(dayIndex));

		// An unparsable label falls back to startTime's hour; the hour is added to midnight of the
		// selected day.
		tempCalendar.add(Calendar.HOUR_OF_DAY, TextUtil.parseIntOr(
				hourLabels.get(hourIndex), startTime.get(Calendar.HOUR_OF_DAY)));

		LogUtil.debug("DialogTimeSelect",
				"minute temp time:" + TimeUtil.formatDateTime(tempCalendar));

		minuteLabels.clear();

		String[] minutes = { "00", "10", "20", "30", "40", "50" };

		// In the opening hour the first slot is the earliest one not below startMinute, e.g.
		// startMinute 25 gives index 3 (30).
		if (tempCalendar.get(Calendar.HOUR_OF_DAY) == this.startHour)
		{
			for (int i = 0; i < minutes.length; i++)
			{
				if ((TextUtil.parseIntOr(minutes[i], 0) == startMinute))
				{
					startIndex = i;
					break;
				} else if (TextUtil.parseIntOr(minutes[i], 0) > startMinute)
				{
					startIndex = i;
					break;
				}
			}
		}
		// In the closing hour stopIndex is the first slot above endMinute, e.g. endMinute 30 gives
		// index 4 (40), leaving 00 to 30; if no slot is above it, stopIndex stays 6.
		if (tempCalendar.get(Calendar.HOUR_OF_DAY) == this.endHour)
		{
			for (int i = 0; i < minutes.length; i++)
			{
				if (TextUtil.parseIntOr(minutes[i], 0) > endMinute)
				{
					stopIndex = i;
					break;
				}
			}
		}

		// Each slot is still checked against startTime and stopTime, which limits the first and
		// last selectable days.
		tempCalendar.add(Calendar.MINUTE, startIndex * 10);
		while (startIndex < stopIndex && tempCalendar.after(stopTime) == false)
		{
			if (tempCalendar.before(startTime) == false)
				minuteLabels.add(minutes[startIndex]);
			tempCalendar.add(Calendar.MINUTE, 10);
			startIndex += 1;
		}
	}

	/**
	 * The constructor only builds the dialog; this makes it visible.
	 */
	public void show()
	{
		dialog.show();
	}

	/**
	 * Rebuilds only the lists that depend on the turned wheel and resets their indices to 0 before
	 * they are read again, since an old index may exceed the new list's size.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		if (wheel == dateWheel)
		{
			dayIndex = newValue;

			populateHours();
			hourWheel.setAdapter(new ListWheelAdapter(hourLabels));
			hourIndex = 0;
			hourWheel.setCurrentItem(hourIndex);

			populateMinutes();
			minuteWheel.setAdapter(new ListWheelAdapter(minuteLabels));
			minuteIndex = 0;
			minuteWheel.setCurrentItem(minuteIndex);
		} else if (wheel == hourWheel)
		{
			hourIndex = newValue;

			populateMinutes();
			minuteWheel.setAdapter(new ListWheelAdapter(minuteLabels));
			minuteIndex = 0;
			minuteWheel.setCurrentItem(minuteIndex);
		} else
			minuteIndex = newValue;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnConfirm:

			// Builds the result on now's date with the selected hour and minute, then adds the day
			// offset; unparsable labels fall back to now's hour or minute.
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH), TextUtil.parseIntOr(
							hourLabels.get(hourIndex),
							now.get(Calendar.HOUR_OF_DAY)),
					TextUtil.parseIntOr(minuteLabels.get(minuteIndex),
							now.get(Calendar.MINUTE)), 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			tempCalendar.add(Calendar.DAY_OF_MONTH, dayOffsets.get(dayIndex));

			// The listener is optional; the dialog is dismissed either way.
			if (listener != null)
				listener.onTimeSelected(tempCalendar, requestCode);

			dialog.dismiss();

			break;

		// Cancel closes the dialog without calling the listener.
		case R.id.btnCancel:

			dialog.dismiss();

			break;

		default:
			break;
		}
	}
}
