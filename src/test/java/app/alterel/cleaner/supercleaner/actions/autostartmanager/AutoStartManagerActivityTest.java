/*
 * Covers what happens to apps at boot. The auto-start manager screen lists apps and stores the
 * ticked ones. On a simulated BOOT_COMPLETED the app's declared receivers end the stored apps, or
 * every running app when end-everything is set, ending stored ones again after four seconds, and
 * the scheduled alarms exist again afterwards. Some tests write autostartlist.txt directly as the
 * list saved before the screen opens. Boot registers an instance of each declared boot receiver,
 * broadcasts, idles the main looper and unregisters, so effects can be checked right after the
 * call.
 */
package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.Phone;
import app.alterel.cleaner.supercleaner.actions.CleanUpActivity;
import app.alterel.cleaner.supercleaner.actions.CleanUpActivityTest;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.Schedule;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class)
public class AutoStartManagerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void endApps() {
        // Runs after every test so apps started here do not stay running for the next one.
        Host.endAllApps();
    }

    private void install(String name, int flags, String... permissions) {
        // The label is the package name after its first 12 characters: "org.cleanup.alarm" gives
        // "alarm" and "com.android.phone" gives "phone".
        Phone.install(name, name.substring(12), flags, permissions);
    }

    private ActivityController<AutoStartManagerActivity> openFromCleanUp() throws Exception {
        // Opens the screen through the clean-up hub's button, as a user reaches it.
        CleanUpActivity hub = CleanUpActivityTest.openHub();
        hub.findViewById(R.id.btnAutoStartManager).performClick();
        return Robolectric.buildActivity(AutoStartManagerActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
    }

    /** The rows as the user sees them: label, and "+" when ticked. */
    private static List<String> rows(AutoStartManagerActivity screen) {
        // The list rows appear only after queued main-looper work runs, so the looper is idled
        // before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < screen.listView.getChildCount(); i++) {
            TextView label = screen.listView.getChildAt(i).findViewById(R.id.tvFileName);
            CheckBox box = screen.listView.getChildAt(i).findViewById(R.id.chkboxFile);
            rows.add(label.getText() + (box.isChecked() ? "+" : ""));
        }
        return rows;
    }

    private static CheckBox box(AutoStartManagerActivity screen, String label) {
        // Finds the row by its shown text, tick included, so a ticked row must be named with its
        // "+".
        return screen.listView.getChildAt(rows(screen).indexOf(label)).findViewById(R.id.chkboxFile);
    }

    /** Whether each app runs, as the app itself finds out (other apps of this machine may run too). */
    private List<Boolean> running(String... packageNames) {
        List<Boolean> running = new ArrayList<>();
        for (String packageName : packageNames) {
            running.add(AppUtils.getRunningProcessNames(context).contains(packageName));
        }
        return running;
    }

    /** The system's BOOT_COMPLETED: to each receiver the app declares for it. */
    private void boot() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Robolectric hands a broadcast, with the pending result a receiver may keep, only to registered receivers.
        List<BroadcastReceiver> receivers = new ArrayList<>();
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            // Each declared receiver class is created by reflection through its public no-argument
            // constructor.
            receivers.add((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance());
            context.registerReceiver(receivers.get(receivers.size() - 1), new IntentFilter(boot.getAction()));
        }
        context.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        for (BroadcastReceiver receiver : receivers) {
            // Unregistering stops a later boot() call in the same test from reaching these
            // instances along with the new ones.
            context.unregisterReceiver(receiver);
        }
    }

    @Test
    public void listsTheBootAppsWithTheirTicksAndLeavingSavesThemForTheBoot() throws Exception {
        install("org.cleanup.alarm", 0, "android.permission.RECEIVE_BOOT_COMPLETED");
        install("org.cleanup.music", 0, "android.permission.INTERNET", "android.permission.WAKE_LOCK");
        install("org.cleanup.notes", 0, "android.permission.INTERNET");
        // Writing the list file before the screen opens makes music start out ticked.
        Files.write(new File(context.getApplicationInfo().dataDir, "autostartlist.txt").toPath(), "org.cleanup.music\n".getBytes());
        ActivityController<AutoStartManagerActivity> controller = openFromCleanUp();
        AutoStartManagerActivity screen = controller.get();
        // Alarm has the boot permission, music is in the saved list and shows ticked, and notes,
        // with neither, is not listed.
        assertEquals(Arrays.asList("Super Cleaner", "alarm", "music+"), rows(screen));

        // Ticking alarm and unticking music leaves only alarm in the list saved on pause.
        box(screen, "alarm").performClick();
        box(screen, "music+").performClick();
        controller.pause();
        assertEquals(Collections.singletonList("org.cleanup.alarm"), WhitelistStore.loadStartupList(context));

        Host.startApp("org.cleanup.alarm");
        Host.startApp("org.cleanup.music");
        // Both apps run at boot; only the ticked one is ended, and its end count becomes 1.
        boot();
        assertEquals(Arrays.asList(false, true), running("org.cleanup.alarm", "org.cleanup.music"));
        assertEquals(Integer.valueOf(1), AppCleanHelper.loadCounts(context).get("org.cleanup.alarm"));
    }

    @Test
    public void showAllAppsAndEndEverythingStayAsSetWhenTheScreenComesBack() throws Exception {
        install("org.cleanup.alarm", 0, "android.permission.RECEIVE_BOOT_COMPLETED");
        // A system-flagged app with the boot permission stays hidden until show-all is ticked.
        install("com.android.phone", ApplicationInfo.FLAG_SYSTEM, "android.permission.RECEIVE_BOOT_COMPLETED");
        ActivityController<AutoStartManagerActivity> controller = openFromCleanUp();
        AutoStartManagerActivity screen = controller.get();
        assertEquals(Arrays.asList("Super Cleaner", "alarm"), rows(screen));
        screen.findViewById(R.id.cbShowAllApps).performClick();
        assertEquals(Arrays.asList("Super Cleaner", "alarm", "phone"), rows(screen));
        screen.findViewById(R.id.cbEndEverything).performClick();

        // Pause then resume on the same instance; the boxes, the longer list and the stored
        // end-everything setting must all survive.
        controller.pause().resume();
        assertTrue(((CheckBox) screen.findViewById(R.id.cbShowAllApps)).isChecked());
        assertEquals(Arrays.asList("Super Cleaner", "alarm", "phone"), rows(screen));
        assertTrue(((CheckBox) screen.findViewById(R.id.cbEndEverything)).isChecked());
        WhitelistStore settings = new WhitelistStore();
        settings.load(context);
        assertTrue(settings.isEndEverything());
    }

    @Test
    public void bootEndsTheListedAppsAgainAfterFourSecondsAndReArmsTheAlarms() throws Exception {
        install("org.cleanup.game", 0);
        install("org.cleanup.chat", 0);
        Host.startApp("org.cleanup.game");
        Host.startApp("org.cleanup.chat");
        // Only game is listed, so the boot ends it and leaves chat running.
        Files.write(new File(context.getApplicationInfo().dataDir, "autostartlist.txt").toPath(), "org.cleanup.game\n".getBytes());
        WhitelistStore settings = new WhitelistStore();
        settings.load(context);
        // Active with 1 hour 30 minutes gives the 5400000 ms interval checked below: 90 times
        // 60000.
        settings.setActive(true);
        settings.setHour(1);
        settings.setMinute(30);
        settings.save(context);
        // A stored schedule with id 1 must have its daily SchedulerReceiver alarm after boot.
        SchedulerStore.saveSchedule(context, new Schedule(1));

        boot();
        assertEquals(Arrays.asList(false, true), running("org.cleanup.game", "org.cleanup.chat"));
        // Game is started again right after boot; after four seconds of main-looper time it is
        // ended a second time, raising its count to 2.
        Host.startApp("org.cleanup.game");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList(false, true), running("org.cleanup.game", "org.cleanup.chat"));
        assertEquals(Integer.valueOf(2), AppCleanHelper.loadCounts(context).get("org.cleanup.game"));

        HashMap<String, Long> intervals = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The key joins the target's short class name with its id extra, which reads 0 when
            // absent, so each alarm gets its own entry.
            intervals.put(intent.getComponent().getShortClassName() + " " + intent.getIntExtra("id", 0), alarm.getIntervalMs());
        }
        // Exactly three alarms: auto clean-up, the schedule and the reminder, whose interval is
        // not checked.
        assertEquals(3, intervals.size());
        assertEquals(Long.valueOf(5400000), intervals.get(".actions.autoactions.actions.autocleanup.AutoCleanService 0"));
        assertEquals(Long.valueOf(AlarmManager.INTERVAL_DAY), intervals.get(".actions.autoactions.actions.scheduler.SchedulerReceiver 1"));
        assertTrue(intervals.containsKey(".notification.ReminderService 0"));
    }

    @Test
    public void bootEndsEverythingOnlyWhenSetTo() throws Exception {
        install("org.cleanup.game", 0);
        install("org.cleanup.chat", 0);
        Host.startApp("org.cleanup.game");
        Host.startApp("org.cleanup.chat");
        boot();
        // With no list file and end-everything off, boot leaves both apps running.
        assertEquals(Arrays.asList(true, true), running("org.cleanup.game", "org.cleanup.chat"));

        WhitelistStore settings = new WhitelistStore();
        settings.load(context);
        settings.setEndEverything(true);
        settings.save(context);
        boot();
        // With end-everything on, both apps end even though neither was listed, and chat's count
        // is 1.
        assertEquals(Arrays.asList(false, false), running("org.cleanup.game", "org.cleanup.chat"));
        assertEquals(Integer.valueOf(1), AppCleanHelper.loadCounts(context).get("org.cleanup.chat"));
    }
}
