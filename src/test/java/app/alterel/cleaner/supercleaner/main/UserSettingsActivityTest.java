/*
 * Robolectric tests drive the settings screen the way a user reaches it. Each test starts the
 * dashboard, clicks its Settings button and builds the settings activity from the intent that
 * click started. It then taps controls and checks what reaches the stores, broadcasts, alarms,
 * toasts and the dashboard. The dashboard controller stays in a field so a test can resume it
 * after settings finishes. Saved values are read back through fresh store instances, so the checks
 * see what was persisted.
 */
package app.alterel.cleaner.supercleaner.main;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsActivityTest {
    /**
     * Robolectric supplies a fresh application for each test, so stores, broadcasts and alarms
     * start empty.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by settings() and used by the help test to resume the dashboard; it is null until
     * settings() has run.
     */
    ActivityController<MainActivity> main;

    @Before
    public void phone() throws Exception {
        // Runs before every test, ahead of any activity being built.
        Host.useThisMachine();
    }

    /** Opens the settings as the dashboard's Settings button does. */
    ActivityController<UserSettingsActivity> settings() {
        // setup() takes the dashboard through create, start and resume, so its views exist and can
        // be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-looper tasks that fall due within two seconds, so the Settings click lands
        // on a settled dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.get().findViewById(R.id.btnSettings).performClick();
        // Robolectric records the launch instead of performing it. Popping the recorded intent
        // passes its extras, such as the color, on to the settings activity.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing the dashboard puts it behind settings, as a real launch would; the help test
        // later resumes it.
        main.pause();
        return Robolectric.buildActivity(UserSettingsActivity.class, intent).setup();
    }

    @Test
    public void widgetIntervalIsSavedAndEveryWidgetKindArmsItsRefresh() throws Exception {
        ActivityController<UserSettingsActivity> settings = settings();

        ((Spinner) settings.get().findViewById(R.id.spinWidgetUpdateInterval)).setSelection(1);
        // Pausing settings is the step expected to save the spinner choice and notify the widgets;
        // idle() then runs anything pause posted.
        settings.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh store loaded from the app shows the persisted value, not the activity's copy.
        WhitelistStore store = new WhitelistStore();
        store.load(app);
        assertEquals(1, store.getWidgetUpdateInterval());
        List<String> told = new ArrayList<>();
        // Robolectric records broadcasts without delivering them, so each one is handed to a new
        // instance of the receiver it names. That delivery is what lets the widgets arm their
        // refresh alarms, which are checked below.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            told.add(intent.getComponent().getShortClassName() + " " + intent.getAction());
            Class.forName(intent.getComponent().getClassName()).asSubclass(BroadcastReceiver.class)
                    .getDeclaredConstructor().newInstance().onReceive(app, intent);
        }
        // List equality requires exactly these four widget kinds, in this order, each with the
        // configuration-changed action.
        assertEquals(List.of(".widget.OneClickWidget configuration changed", ".widget.OneClickWidgetDark configuration changed",
                ".widget.OneClickWidgetSmall configuration changed", ".widget.OneClickWidgetDarkSmall configuration changed"), told);
        List<String> refreshed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Spinner index 1 corresponds to 5 minutes, which is 300,000 ms; only alarms with that
            // repeat interval are counted.
            if (alarm.getIntervalMs() == 5 * 60 * 1000L) {
                refreshed.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
            }
        }
        assertEquals(4, refreshed.size());
    }

    @Test
    public void buttonsOpenOneClickSettingsAndResetTheCounters() throws Exception {
        ActivityController<UserSettingsActivity> settings = settings();
        UserSettingsActivity activity = settings.get();
        // Seed one kill count and a best position of 80, so both reset buttons have something to
        // clear.
        HashMap<String, Integer> counts = new HashMap<>();
        AppCleanHelper.incrementCount(counts, "com.dash.game");
        AppCleanHelper.saveCounts(counts, app);
        StatsStore stats = new StatsStore(app);
        stats.setBestPosition(80);
        stats.save(false);

        activity.findViewById(R.id.btnOneTouchSettings).performClick();
        Intent oneClick = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the app package, hence the leading dot.
        assertEquals(".actions.oneclicksettings.OneClickCleanUpSettingsActivity", oneClick.getComponent().getShortClassName());
        // The two defaults differ (0 and 1), so the check fails if both intents lack the color
        // extra.
        assertEquals(activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", 0),
                oneClick.getIntExtra("app.alterel.cleaner.supercleaner.color", 1));
        activity.findViewById(R.id.btnResetKilledAppsCounter).performClick();
        assertTrue(AppCleanHelper.loadCounts(app).isEmpty());
        assertEquals(app.getString(R.string.reset_killed_apps_counter_done), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnResetHighestRamEver).performClick();
        // The reset leaves the best position at 1, not 0.
        assertEquals(1, new StatsStore(app).getBestPosition());
        assertEquals(app.getString(R.string.done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rootBoxOnAnUnrootedPhoneSaysSoAndStaysUnticked() {
        CheckBox root = settings().get().findViewById(R.id.cbRootEnabled);
        // isShown() is false when the box or any ancestor is hidden. The click below still reaches
        // it.
        assertFalse(root.isShown());

        root.performClick();

        assertFalse(root.isChecked());
        assertEquals(app.getString(R.string.not_rooted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showHelpBringsTheHelpBackOnTheDashboard() {
        // Marking the first start as done keeps the help screen off the dashboard, which the next
        // assertion relies on; mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("AshPreferences", 0).edit().putBoolean("firstStart", false).commit();
        ActivityController<UserSettingsActivity> settings = settings();
        assertFalse(main.get().findViewById(R.id.reLaHelpScreen).isShown());

        settings.get().findViewById(R.id.btnShowHelp).performClick();
        // Show Help finishes settings instead of opening a new screen.
        assertTrue(settings.get().isFinishing());
        // Resuming the dashboard is the return from settings, and the idle lets it act on the
        // request for help.
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(main.get().findViewById(R.id.reLaHelpScreen).isShown());
    }

    @Test
    public void createShortcutAsksForThePermissionThenTellsTheLauncher() {
        UserSettingsActivity activity = settings().get();

        activity.findViewById(R.id.btnCreateShortcut).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("com.android.launcher.permission.INSTALL_SHORTCUT", request.requestedPermissions[0]);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED. Calling the callback directly
        // answers the request as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});

        // Index 0 is the first broadcast recorded in this test.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
