/*
 * Posts a reminder notification when the stats file has not been written for a week, then arms an
 * alarm that starts this service again a week later, so the check repeats. scheduleReminder is
 * static, so the cycle can be started without a running service instance.
 */
package app.alterel.cleaner.supercleaner.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.alterel.cleaner.supercleaner.R;

import java.io.File;

public class ReminderService extends Service {
    private final IBinder binder = new ReminderBinder(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context context = getBaseContext();

            File statsFile = new File(context.getApplicationInfo().dataDir + "/stats.s");
            // File.lastModified returns 0 when the file does not exist, which the check below
            // treats as overdue.
            long lastUpdate = statsFile.lastModified();

            // 1000 * 60 * 60 * 24 * 7 is 604,800,000 ms, seven days, which still fits in an int.
            if (lastUpdate == 0 || lastUpdate < System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7) {
                NotificationHelper.showNotification(context, 29, context.getString(R.string.reminder_text));
            }

            // Rescheduling happens on every start with a non-null intent, whether or not a
            // notification was shown.
            scheduleReminder(getBaseContext());

            return super.onStartCommand(intent, flags, startId);
        } else {
            // A null intent returns 0 without notifying or rescheduling.
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Plans the reminder
     *
     * @param context Context
     */
    public static void scheduleReminder(Context context) {
        Intent intent = new Intent(context, ReminderService.class);
        PendingIntent alarmIntent = PendingIntent.getService(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first clears any alarm already set for the same pending intent, so only one
        // reminder is pending; RTC alarms do not wake the device and fire once it is awake.
        alarmManager.cancel(alarmIntent);

        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7, alarmIntent);
    }
}
