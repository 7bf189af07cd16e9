package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanService;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.Schedule;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.notification.ReminderService;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs on boot: ends the chosen autostart apps, restarts enabled schedules, re-arms the repeating
 * clean alarm and schedules the reminder.
 */
public class AutoStartReceiver extends BroadcastReceiver {
    private Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts reach this receiver without any effect.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            ArrayList<String> startupList = WhitelistStore.loadStartupList(context);

            // end the listed autostart apps now and once more after 4 seconds
            WhitelistStore whitelist = new WhitelistStore();
            whitelist.load(context);
            // Nothing is ended unless end-everything is on or at least one package was saved, so
            // the delayed second pass is skipped too.
            if (whitelist.isEndEverything() || (startupList != null && startupList.size() > 0)) {
                applyStartupRules(whitelist, context, startupList);
                // A second pass after 4000 ms ends apps that started again shortly after the first
                // pass; goAsync keeps the broadcast, and so the process, alive until it has run.
                handler.postDelayed(new SecondPassRunnable(this, whitelist, context, startupList, goAsync()), 4000);
            }

            if (SchedulerStore.hasActiveTask(context)) {
                List<Schedule> schedulers = SchedulerStore.loadSchedulers(context);
                for (Schedule s : schedulers) {
                    if (s.isEnabled()) {
                        Schedule.runSchedule(context, s);
                    }
                }
            }

            // reinsert cleaner alarm
            if (whitelist.isActive()) {
                // Interval in milliseconds; for example, 1 hour and 30 minutes gives 3,600,000 +
                // 1,800,000 = 5,400,000. The stored hour and minute are spinner positions.
                long minutes = 60000 * Integer.parseInt(context.getResources().getStringArray(R.array.spinner_minutes)[whitelist.getMinute()]);
                long time = AlarmManager.INTERVAL_HOUR * Integer.parseInt(context.getResources().getStringArray(R.array.spinner_hours)[whitelist.getHour()]) + minutes;
                // A zero interval would make a repeating alarm with no period, so no alarm is set.
                if (time != 0) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The first run is one interval from now, then it repeats every interval;
                    // RTC_WAKEUP wakes the device for it.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                                    + time,
                            time,
                            PendingIntent.getService(context, 0, new Intent(
                                    context, AutoCleanService.class), 0));
                    whitelist.setStartTime(System.currentTimeMillis());
                    whitelist.save(context);
                }
            }

            ReminderService.scheduleReminder(context);
        }
    }

    /**
     * Ends either all unlisted processes or only the saved packages, then passes the ended package
     * names to AppCleanHelper.addKilled and saves the updated counts.
     */
    static void applyStartupRules(WhitelistStore settings, Context context, ArrayList<String> startupList) {
        ArrayList<String> killedApps = new ArrayList<>();
        if (settings.isEndEverything()) {
            killedApps = AppUtils.killUnlistedProcesses(context, false);
        } else {
            // Only packages that killProcess reports as ended are added to killedApps.
            for (String packageName : startupList) {
                if (AppUtils.killProcess(context, packageName))
                    killedApps.add(packageName);
            }
        }
        HashMap<String, Integer> countMap = AppCleanHelper.loadCounts(context);
        AppCleanHelper.addKilled(countMap, killedApps);
        AppCleanHelper.saveCounts(countMap, context);
    }
}
