/*
 * Tests the weekly clean reminder. Launching the dashboard arms a wall-clock alarm for
 * ReminderService. The test then backdates the stats file's modification time to set when the last
 * clean happened, and starts the service with the alarm's own intent. In both cases the service
 * must re-arm about seven days ahead. Notification 29 is expected after eight days and absent
 * after two.
 */
package app.alterel.cleaner.supercleaner.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static app.alterel.cleaner.supercleaner.utils.Phone.alarms;
import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static app.alterel.cleaner.supercleaner.utils.Phone.intentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    /**
     * 86,400,000 ms. The long literal makes products such as 8 * DAY long arithmetic, so they
     * cannot overflow int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** The app starts (which plans the reminder), the last clean was daysAgo; then the reminder's alarm fires. */
    private static NotificationManager remindAfter(int daysAgo) throws Exception {
        Host.useThisMachine();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the first alarm whose intent targets ReminderService.
        ScheduledAlarm planned = alarms(ReminderService.class).get(0);
        // RTC counts wall-clock time and does not wake the device.
        assertEquals(AlarmManager.RTC, planned.getType());
        // Saving writes the stats file that the next line backdates.
        new StatsStore(context()).save(true);
        // For example, daysAgo 8 moves the timestamp 691,200,000 ms into the past.
        new File(context().getApplicationInfo().dataDir, "stats.s").setLastModified(System.currentTimeMillis() - daysAgo * DAY);

        // Starts the service with the intent the planned alarm carries, as the alarm firing would.
        Robolectric.buildService(ReminderService.class, intentOf(planned.operation)).create().startCommand(0, 1);

        // Allows a minute of slack below seven days for the time the test itself takes.
        long next = alarms(ReminderService.class).get(0).getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(next > 7 * DAY - 60000 && next <= 7 * DAY);
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aWeekWithoutACleanRemindsTheUserAndPlansTheNextReminder() throws Exception {
        // Notification id 29 is the reminder both tests look up.
        Notification reminder = shadowOf(remindAfter(8)).getNotification(29);

        assertEquals("You have not cleaned your phone for a week. Tap to clean up now.",
                shadowOf(reminder).getContentText().toString());
        assertEquals(MainActivity.class.getName(), intentOf(reminder.contentIntent).getComponent().getClassName());
    }

    @Test
    public void aRecentCleanIsNotRemindedButTheNextReminderIsPlanned() throws Exception {
        assertNull(shadowOf(remindAfter(2)).getNotification(29));
    }
}
