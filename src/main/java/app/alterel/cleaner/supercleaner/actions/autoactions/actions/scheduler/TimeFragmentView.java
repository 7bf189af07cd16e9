/*
 * Binds the time page's two TimePickers and seven day boxes to the schedule shared through
 * SchedulerFragment.schedule. The constructor copies the schedule's times and day digits into the
 * widgets, and applyTimeTo copies the widget state back into a given schedule. The pickers follow
 * the device's 12/24-hour setting. The right arrow leads to the settings page.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import app.alterel.cleaner.supercleaner.R;

import java.text.DateFormatSymbols;

/**
 * The edit screen's time page: start and stop time and the days, prefilled from the schedule.
 * Day box i (1 = Sunday ... 7 = Saturday) stands for the Calendar.DAY_OF_WEEK digit i.
 */
public final class TimeFragmentView {

    private static final int[] DAY_IDS = {R.id.chkboxDay1, R.id.chkboxDay2, R.id.chkboxDay3,
            R.id.chkboxDay4, R.id.chkboxDay5, R.id.chkboxDay6, R.id.chkboxDay7};

    Context context;

    private TimePicker startPicker;
    private TimePicker stopPicker;
    private CheckBox[] dayChecks = new CheckBox[7];

    public TimeFragmentView(Context context, View view, SchedulerFragment fragment) {
        this.context = context;
        // SchedulerFragment.schedule must already be set when this page is built.
        Schedule schedule = SchedulerFragment.schedule;

        startPicker = (TimePicker) view.findViewById(R.id.tpSchedulerStart);
        stopPicker = (TimePicker) view.findViewById(R.id.tpSchedulerStop);
        boolean is24 = DateFormat.is24HourFormat(context);
        startPicker.setIs24HourView(is24);
        stopPicker.setIs24HourView(is24);
        startPicker.setCurrentHour(schedule.getStartHour());
        startPicker.setCurrentMinute(schedule.getStartMinute());
        stopPicker.setCurrentHour(schedule.getStopHour());
        stopPicker.setCurrentMinute(schedule.getStopMinute());

        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            dayChecks[i] = (CheckBox) view.findViewById(DAY_IDS[i]);
            // Index i + 1 skips the empty entry 0, which matches the names the list rows show.
            dayChecks[i].setText(names[i + 1]);
            // A box is ticked when its digit appears anywhere in the day string, so the order and
            // any repeats there do not matter.
            dayChecks[i].setChecked(schedule.getDays().contains("" + (i + 1)));
        }

        view.findViewById(R.id.viewPagerArrowToRight).setOnClickListener(new SettingsClickListener(this));
    }

    /** Writes the pickers and the checked days (e.g. "23456") into the schedule. */
    public final void applyTimeTo(Schedule schedule) {
        schedule.setStartHour(startPicker.getCurrentHour());
        schedule.setStartMinute(startPicker.getCurrentMinute());
        schedule.setStopHour(stopPicker.getCurrentHour());
        schedule.setStopMinute(stopPicker.getCurrentMinute());

        String days = "";
        for (int i = 0; i < 7; i++) {
            // Digits are added in box order, so the result is always ascending. For example,
            // ticking Monday and Friday gives "26", and ticking no box gives an empty string.
            if (dayChecks[i].isChecked()) days += (i + 1);
        }
        schedule.setDays(days);
    }
}
