package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.alterel.cleaner.supercleaner.utils.SchedulerStore;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One stored schedule: on the given days (Calendar.DAY_OF_WEEK digits, e.g. "23456") the command
 * digits run from the start to the stop time. Its two daily alarms reach SchedulerReceiver with
 * "id" and "command" (1 start, 2 stop) under request code id*10+command.
 */
public final class Schedule implements Serializable {

    /**
     * Changing this makes schedules serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private boolean enabled = true;
    // Shows the create button on the edit screen only; never stored.
    private transient boolean isNew;

    /**
     * Unlike the other strings, commands has no default and stays null until set.
     */
    private String commands;
    private String notificationText = "";
    private String fallbackCommands = "";
    private boolean running;
    // Wall-clock time of the actual start run, 0 when none.
    private long startTime;

    private int startHour;
    private int startMinute;
    private int stopHour;
    private int stopMinute;
    /**
     * By default every day of the week, Sunday (1) to Saturday (7).
     */
    private String days = "1234567";

    public Schedule(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    public boolean isEnabled() { return enabled; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public String getCommands() { return commands; }
    public void setCommands(String commands) { this.commands = commands; }
    public String getNotificationText() { return notificationText; }
    public void setNotificationText(String text) { notificationText = text; }
    public String getFallbackCommands() { return fallbackCommands; }
    public void setFallbackCommands(String commands) { fallbackCommands = commands; }
    public boolean isRunning() { return running; }
    public void setRunning(boolean running) { this.running = running; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long time) { startTime = time; }
    public int getStartHour() { return startHour; }
    public void setStartHour(int hour) { startHour = hour; }
    public int getStartMinute() { return startMinute; }
    public void setStartMinute(int minute) { startMinute = minute; }
    public int getStopHour() { return stopHour; }
    public void setStopHour(int hour) { stopHour = hour; }
    public int getStopMinute() { return stopMinute; }
    public void setStopMinute(int minute) { stopMinute = minute; }
    public String getDays() { return days; }
    public void setDays(String days) { this.days = days; }

    /** Replaces the stored schedule with the same id, or adds it. */
    public static void save(Context context, Schedule schedule) {
        SchedulerStore.saveSchedule(context, schedule);
    }

    /** Arms the daily start and stop broadcasts, replacing earlier ones of this schedule. */
    public static void setAlarm(Context context, Schedule schedule) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both alarms repeat every day; the days string is not part of the alarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(schedule.startHour, schedule.startMinute),
                AlarmManager.INTERVAL_DAY, command(context, schedule.id, 1));
        am.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(schedule.stopHour, schedule.stopMinute),
                AlarmManager.INTERVAL_DAY, command(context, schedule.id, 2));
    }

    public static void cancelAlarm(Context context, Schedule schedule) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches on the same request code and receiver; extras are not compared, so
        // these freshly built PendingIntents find the armed alarms.
        am.cancel(command(context, schedule.id, 1));
        am.cancel(command(context, schedule.id, 2));
    }

    /**
     * Boot: alarms are gone after a restart, so they are armed again. When the phone starts inside
     * the window, the start is sent now ("do now"); the receiver still checks the day.
     */
    public static void runSchedule(Context context, Schedule schedule) {
        setAlarm(context, schedule);

        Calendar c = Calendar.getInstance();
        // Minutes since midnight, e.g. 14:30 gives 870.
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int start = schedule.startHour * 60 + schedule.startMinute;
        int stop = schedule.stopHour * 60 + schedule.stopMinute;
        // A window past midnight (e.g. 22:00 to 6:00) holds the times after start or before stop.
        boolean inside = start <= stop ? now >= start && now < stop : now >= start || now < stop;
        // Equal start and stop give an empty window, so no boot start is sent. E.g. 22:00 (1320)
        // to 6:00 (360) holds 1:00 (60).
        if (inside) {
            Intent intent = new Intent(context, SchedulerReceiver.class);
            intent.putExtra("id", schedule.id);
            intent.putExtra("command", 1);
            // "do now" marks this as the boot start rather than one sent by the alarm.
            intent.putExtra("do now", true);
            context.sendBroadcast(intent);
        }
    }

    private static PendingIntent command(Context context, int id, int command) {
        Intent intent = new Intent(context, SchedulerReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("command", command);
        // The request code keeps the two alarms of a schedule apart, e.g. id 7 gives 71 and 72;
        // codes stay unique only while command stays below 10. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing match.
        return PendingIntent.getBroadcast(context, id * 10 + command, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The next moment at hour:minute, today or tomorrow, so a passed time does not fire at once. */
    private static long nextTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The "<=" also pushes a time equal to now to tomorrow, e.g. asking for 8:00 at 8:15 gives
        // 8:00 tomorrow; add rolls over month and year ends.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
