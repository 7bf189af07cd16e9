/*
 * Tests the scheduler from start to finish: creating and editing schedules through the manager and
 * edit screens, then delivering the start and stop alarm intents directly. Each schedule arms two
 * daily SchedulerReceiver alarms, told apart by the intent's "command" extra: 1 fires at the start
 * time and 2 at the stop time. The helpers find these alarms and read their trigger time as HHMM.
 * The delivery tests check what start switches off and ends, what stop restores, the notification,
 * the stats counters, and that a schedule for another day or one no longer stored leaves the phone
 * as it was. Wi-Fi, Bluetooth and master sync are Robolectric shadow state that the tests set and
 * read directly.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanersActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.Schedule;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerEditActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerReceiver;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;
import java.io.File;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static app.alterel.cleaner.supercleaner.utils.Phone.alarms;
import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static app.alterel.cleaner.supercleaner.utils.Phone.deliver;
import static app.alterel.cleaner.supercleaner.utils.Phone.install;
import static app.alterel.cleaner.supercleaner.utils.Phone.intentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class)
public class SchedulerTest {
    /**
     * Shared by the tests to switch the radios on beforehand and to read them after a delivery.
     */
    private final WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    @After
    public void endApps() {
        Host.endAllApps();
    }

    /** Dashboard tile, then the menu's schedulers button. */
    private static ActivityController<SchedulerManagerActivity> openManager() throws Exception {
        Host.useThisMachine();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAutoCleanUp).performClick();
        Activity menu = Robolectric.buildActivity(AutoCleanersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.btnStartSchedulersActivity).performClick();
        return Robolectric.buildActivity(SchedulerManagerActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /**
     * Hour and minute are set one after the other on the same picker in 24-hour values, for
     * example 22 and 0 for 22:00.
     */
    private static void setTime(Activity edit, int pickerId, int hour, int minute) {
        ((TimePicker) edit.findViewById(pickerId)).setCurrentHour(hour);
        ((TimePicker) edit.findViewById(pickerId)).setCurrentMinute(minute);
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the list's children, so it works
     * even when the list has not been laid out.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first SchedulerReceiver alarm whose intent carries the given command, or null
     * when none does; a missing extra reads as 0.
     */
    private static ScheduledAlarm alarm(int command) {
        for (ScheduledAlarm alarm : alarms(SchedulerReceiver.class)) {
            if (intentOf(alarm.operation).getIntExtra("command", 0) == command) return alarm;
        }
        return null;
    }

    private static int hourOf(ScheduledAlarm alarm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.getTriggerAtMs());
        // Packs the trigger time as hour*100+minute in the default time zone: 22:00 gives 2200 and
        // 6:30 gives 630.
        return c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
    }

    @Test
    public void anAddedScheduleIsListedAndArmsItsDailyStartAndStop() throws Exception {
        ActivityController<SchedulerManagerActivity> manager = openManager();
        manager.get().findViewById(R.id.btnAddScheduler).performClick();
        // The manager is paused as it would be when another screen opens, so its later resume is
        // what must reload the list.
        manager.pause();
        ActivityController<SchedulerEditActivity> editor = Robolectric.buildActivity(SchedulerEditActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        SchedulerEditActivity edit = editor.get();
        setTime(edit, R.id.tpSchedulerStart, 22, 0);
        setTime(edit, R.id.tpSchedulerStop, 6, 30);
        edit.findViewById(R.id.chkboxDay1).performClick();
        // Recreating the editor checks that the chosen times and day survive a rebuild, since the
        // list below still shows them.
        editor.recreate();
        edit = editor.get();
        // The arrow moves to the second page, where the action boxes and the notification text
        // are.
        edit.findViewById(R.id.viewPagerArrowToRight).performClick();
        for (int box : new int[] {R.id.chkboxWiFi, R.id.chkboxBluetooth, R.id.chkboxShowNotification}) {
            edit.findViewById(box).performClick();
        }
        assertEquals(View.GONE, edit.findViewById(R.id.chkboxAirplane).getVisibility());
        ((EditText) edit.findViewById(R.id.edNotificationText)).setText("Quiet night");
        edit.findViewById(R.id.btnCreateSchedulerTask).performClick();
        // Leaving the editor after create hands control back to the manager, whose resume must
        // list the new schedule.
        editor.pause().stop().destroy();
        manager.resume();

        ListView list = manager.get().findViewById(R.id.lvScheduler);
        assertEquals(1, list.getAdapter().getCount());
        // The window is formatted HH:mm with leading zeros, and toggling the first day box leaves
        // six days listed.
        assertEquals("22:00 - 06:30", row(list, 0, R.id.tvSchedulerWindow));
        assertEquals("Mon Tue Wed Thu Fri Sat", row(list, 0, R.id.tvSchedulerDays));
        assertEquals("Quiet night", row(list, 0, R.id.tvSchedulerText));
        assertEquals(2200, hourOf(alarm(1)));
        assertEquals(630, hourOf(alarm(2)));
        // Both alarms repeat daily and wake the device; each property is checked on one of the two
        // alarms.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(1).getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm(2).getType());
    }

    @Test
    public void editingAListedScheduleMovesItsAlarms() throws Exception {
        // A schedule stored before the manager opens must appear as the list's first row.
        Schedule schedule = new Schedule(0);
        schedule.setCommands("3");
        Schedule.save(context(), schedule);
        ActivityController<SchedulerManagerActivity> manager = openManager();
        ListView list = manager.get().findViewById(R.id.lvScheduler);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        manager.pause();
        ActivityController<SchedulerEditActivity> editor = Robolectric.buildActivity(SchedulerEditActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        // An existing schedule hides the create button, so leaving with back is what saves the new
        // times.
        assertEquals(View.GONE, editor.get().findViewById(R.id.btnCreateSchedulerTask).getVisibility());
        setTime(editor.get(), R.id.tpSchedulerStart, 8, 15);
        setTime(editor.get(), R.id.tpSchedulerStop, 17, 45);
        editor.get().onBackPressed();
        editor.pause().stop().destroy();
        manager.resume();

        assertEquals("08:15 - 17:45", row(list, 0, R.id.tvSchedulerWindow));
        // The stored alarms moved with the edit: 8:15 becomes 815 and 17:45 becomes 1745.
        assertEquals(815, hourOf(alarm(1)));
        assertEquals(1745, hourOf(alarm(2)));
    }

    /**
     * Stores the schedule and arms its alarms directly, without the screens, always under id 4.
     */
    private Schedule armed(String commands, String days) {
        Schedule schedule = new Schedule(4);
        schedule.setCommands(commands);
        schedule.setDays(days);
        schedule.setNotificationText("Do not disturb");
        Schedule.save(context(), schedule);
        Schedule.setAlarm(context(), schedule);
        return schedule;
    }

    /**
     * Switches on everything start is expected to switch off, so both the change and its restoring
     * can be seen.
     */
    private void phoneOn() {
        wifi.setWifiEnabled(true);
        bluetooth.enable();
        ContentResolver.setMasterSyncAutomatically(true);
    }

    @Test
    public void startSwitchesOffAndEndsAppsAndStopRestoresAndCountsTheTime() throws Exception {
        Host.useThisMachine();
        install("com.example.game");
        Host.startApp("com.example.game");
        phoneOn();
        // All seven days are listed, so the delivery acts whatever the real weekday is.
        armed("13867", "1234567");
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

        // Hands the start alarm's intent straight to its receiver instead of waiting for the alarm
        // manager.
        deliver(intentOf(alarm(1).operation));
        assertFalse(wifi.isWifiEnabled() || bluetooth.isEnabled() || ContentResolver.getMasterSyncAutomatically());
        assertFalse(AppUtils.getRunningProcessNames(context()).contains("com.example.game"));
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Do not disturb", shadowOf(notification).getContentText().toString());
        assertEquals(SchedulerManagerActivity.class.getName(), intentOf(notification.contentIntent).getComponent().getClassName());
        // The single ended game is counted once in the closed-apps stat.
        assertEquals(1, new StatsStore(context()).getClosedAppsCount());

        // The 30 ms pause between start and stop is the lower bound the total-time check relies
        // on.
        Thread.sleep(30);
        deliver(intentOf(alarm(2).operation));
        assertTrue(wifi.isWifiEnabled() && bluetooth.isEnabled() && ContentResolver.getMasterSyncAutomatically());
        // Stop removes the notification that start posted under id 0.
        assertNull(shadowOf(notifications).getNotification(0));
        assertTrue(new StatsStore(context()).getTotalTime() >= 30);
    }

    @Test
    public void stopRestoresOnlyWhatStartChanged() throws Exception {
        phoneOn();
        // Wi-Fi is off before start while Bluetooth is on, so only Bluetooth is changed by start.
        wifi.setWifiEnabled(false);
        DisplayUtils.setRootedCached(context(), true);
        Settings.System.putInt(context().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        armed("238", "1234567");

        deliver(intentOf(alarm(1).operation));
        // Start is delivered twice, and afterwards Bluetooth is still off and the schedule's
        // stored fallback commands are "8".
        deliver(intentOf(alarm(1).operation));
        assertFalse(bluetooth.isEnabled());
        assertEquals("8", SchedulerStore.loadSchedulers(context()).get(0).getFallbackCommands());
        deliver(intentOf(alarm(2).operation));

        // Bluetooth, switched off by start, comes back on, while Wi-Fi, already off before start,
        // stays off.
        assertTrue(bluetooth.isEnabled());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void aScheduleNotForTodayDoesNothing() throws Exception {
        phoneOn();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; removing today's digit, for
        // example 3 on a Tuesday, leaves "124567".
        String today = "" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        armed("3678", "1234567".replace(today, ""));

        deliver(intentOf(alarm(1).operation));

        // Neither radio nor sync changed and no notification was posted.
        assertTrue(wifi.isWifiEnabled() && bluetooth.isEnabled() && ContentResolver.getMasterSyncAutomatically());
        assertTrue(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void theAlarmsOfADeletedScheduleAreCancelledWhenTheyFire() throws Exception {
        phoneOn();
        armed("3", "1234567");
        // The start intent is captured before delivery because the delivery is expected to cancel
        // the very alarms it is read from.
        Intent start = intentOf(alarm(1).operation);
        // Deleting the stored schedules file leaves the fired alarm with no schedule behind it.
        new File(context().getApplicationInfo().dataDir, "schedulers.s").delete();

        deliver(start);

        // Firing for a schedule that is no longer stored cancels every scheduler alarm and leaves
        // Wi-Fi as it was.
        assertTrue(alarms(SchedulerReceiver.class).isEmpty());
        assertTrue(wifi.isWifiEnabled());
    }
}
