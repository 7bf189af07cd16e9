/*
 * Turns a list of Schedule objects into scheduler_item rows. Each row shows the start–stop window
 * as zero-padded times, the day digits as locale short weekday names separated by spaces, and the
 * notification text. The list is kept as given, not copied, so later changes to it appear when the
 * list view redraws.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The manager's rows: time window, days (short weekday names) and notification text.
 */
public final class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Schedule> schedules;

    public ScheduleAdapter(Context context, ArrayList<Schedule> schedules) {
        this.context = context;
        this.schedules = schedules;
    }

    @Override
    public final int getCount() {
        return schedules.size();
    }

    @Override
    public final Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the schedule's own id, not its position.
        return schedules.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused when one is given. All three texts are set below, so no old
        // text is left behind.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.scheduler_item, parent, false);
        Schedule s = schedules.get(position);

        ((TextView) view.findViewById(R.id.tvSchedulerWindow)).setText(String.format("%02d:%02d - %02d:%02d",
                s.getStartHour(), s.getStartMinute(), s.getStopHour(), s.getStopMinute()));

        // Day digits are Calendar.DAY_OF_WEEK values, which index the weekday names directly.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        String days = "";
        // Each digit indexes getShortWeekdays(), whose entry 0 is empty, so days may hold only the
        // digits 1 to 7. For example, "246" gives "Mon Wed Fri" in English, and an empty string
        // gives an empty text.
        for (char d : s.getDays().toCharArray()) days += (days.isEmpty() ? "" : " ") + names[d - '0'];
        ((TextView) view.findViewById(R.id.tvSchedulerDays)).setText(days);

        ((TextView) view.findViewById(R.id.tvSchedulerText)).setText(s.getNotificationText());
        return view;
    }
}
