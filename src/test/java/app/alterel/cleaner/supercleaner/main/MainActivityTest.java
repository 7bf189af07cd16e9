/*
 * Exercises the dashboard, MainActivity, on a simulated phone. Host supplies memory figures and
 * running apps, Phone installs packages, and stores such as WhitelistStore and StatsStore are
 * seeded before the activity starts. Each test builds the activity and lets posted work settle by
 * idling the main looper for whole seconds. It then acts through clicks, raw touch events or
 * lifecycle calls, and checks labels, started intents, dialogs, toasts and stored counters. Tests
 * that expect apps to end install Host's EndingActivityManager shadow, and Host's apps are ended
 * after every test.
 */
package app.alterel.cleaner.supercleaner.main;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PermissionInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.Phone;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both names share the nine-character prefix "com.dash.", so substring(9) leaves the labels
     * game and keep.
     */
    static final String GAME = "com.dash.game", KEEP = "com.dash.keep";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        Host.useThisMachine();
        // Every test gets this default memory, 4 GiB total (4 << 30 bytes) with 1 GiB free; tests
        // that check percentages set their own.
        Host.setMemory(4L << 30, 1L << 30);
    }

    @After
    public void end() {
        // Ends every app Host started, so none carries over into the next test.
        Host.endAllApps();
    }

    void run(String... packages) throws Exception {
        for (String pkg : packages) {
            Host.startApp(pkg);
            // Each app is both started in Host and installed, labelled by its short name, so it
            // appears as a known running app.
            Phone.install(pkg, pkg.substring(9), 0);
        }
    }

    void whitelist(String... packages) {
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList(packages)), app);
    }

    void helpSeen() {
        // Marks the first-start help overlay as already seen in the app's preferences, so it does
        // not cover the dashboard.
        app.getSharedPreferences("AshPreferences", 0).edit().putBoolean("firstStart", false).commit();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the dashboard's delayed start-up work run.
        idle(2);
        return activity;
    }

    static void boost(MainActivity activity) {
        View button = activity.findViewById(R.id.btnOneClick);
        // The one-click button gets a raw down and up touch at (5, 5) rather than performClick, so
        // the touch handling on it runs; four seconds of idling then let the clean-up and its
        // result screen finish.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(4);
    }

    static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    boolean running(String pkg) {
        // Running state is read back through the app's own process listing.
        return AppUtils.getRunningProcessNames(app).contains(pkg);
    }

    @Test
    public void dashboardShowsThePhonesFreeMemory() throws Exception {
        long total = SizeFormatter.readTotalMemoryKb() * 1024L;
        // Free memory is set to 37 hundredths of the real total; total / 100 is taken first, so
        // free may sit a few bytes under 37% of total, which the label still shows as 37%.
        Host.setMemory(total, total / 100 * 37);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("37%", ((TextView) activity.findViewById(R.id.tvOneClickPercentage)).getText().toString());
    }

    @Test
    @Config(shadows = Host.EndingActivityManager.class)
    public void oneClickEndsTheAppsNotWhitelistedAndShowsThem() throws Exception {
        // KEEP is whitelisted and GAME is not, so only GAME should end.
        run(GAME, KEEP);
        whitelist(KEEP);
        helpSeen();
        MainActivity activity = start();

        boost(activity);

        assertFalse(running(GAME));
        assertTrue(running(KEEP));
        // The result shows 100.00 MB freed for the one ended app, and StatsStore records 100 << 20
        // = 104,857,600 bytes.
        assertEquals("100.00 MB", text(activity, R.id.tvNewFreeMemory));
        assertEquals("1", text(activity, R.id.tvClosedAppsCount));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flLaClosedUserAppsIcons)).getChildCount());
        StatsStore stats = new StatsStore(app);
        assertEquals(100L << 20, stats.getTotalFreedMemory());
        assertEquals(1, stats.getClosedAppsCount());
        // Back closes the result panel instead of finishing the activity.
        activity.onBackPressed();
        idle(2);
        assertFalse(shown(activity, R.id.reLaResult));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = Host.EndingActivityManager.class)
    public void oneClickFollowsItsSettingsChangedMeanwhile() throws Exception {
        run(KEEP);
        whitelist(KEEP);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        main.get().findViewById(R.id.btnOneClickSettings).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The dashboard is paused while the settings screen is in front, and resuming it later
        // picks up the change.
        main.pause();
        ActivityController<OneClickCleanUpSettingsActivity> settings =
                Robolectric.buildActivity(OneClickCleanUpSettingsActivity.class, intent).setup();
        ((CheckBox) settings.get().findViewById(R.id.cbUseWhitelist)).setChecked(false);
        settings.pause().stop();
        main.resume();
        idle(2);

        boost(main.get());

        assertFalse(running(KEEP));
    }

    @Test
    @Config(shadows = Host.EndingActivityManager.class)
    public void nothingEndedShowsAllDone() throws Exception {
        run(GAME);
        WhitelistStore store = new WhitelistStore();
        store.load(app);
        // With ending apps turned off, the boost leaves GAME running and shows the all-done panel
        // without a closed-apps count.
        store.setEndApps(false);
        store.save(app);
        MainActivity activity = start();

        boost(activity);

        assertTrue(running(GAME));
        assertTrue(shown(activity, R.id.liLaAllDone));
        assertFalse(shown(activity, R.id.tvClosedAppsCount));
    }

    @Test
    public void likeDialogComesOnceAfterFiveActions() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Four saves with true come before the boost, so the boost below is the fifth action
            // and brings up the like dialog.
            new StatsStore(app).save(true);
        }
        MainActivity activity = start();

        boost(activity);
        Dialog like = ShadowDialog.getLatestDialog();
        assertTrue(like.isShowing());
        assertEquals(View.VISIBLE, like.findViewById(R.id.tvRecommendNow).getVisibility());
        like.dismiss();
        // A second boost shows no new dialog, and the recommend state stays at 1.
        boost(activity);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1L, new StatsStore(app).getRecommendState());
    }

    @Test
    @Config(shadows = Host.EndingActivityManager.class)
    public void ringListsTheRunningAppsAndEachOnesActions() throws Exception {
        run(GAME);
        // A launcher activity is registered for GAME so that the start button has an activity to
        // resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(GAME, GAME + ".Main"));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(GAME, GAME + ".Main"), launcher);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // Tapping the memory ring lists the running apps as icons, and GAME is the only one.
        activity.findViewById(R.id.oneClickRingColor).performClick();
        idle(1);
        ViewGroup icons = activity.findViewById(R.id.flLaClosedUserAppsLayoutContainer);
        assertEquals(1, icons.getChildCount());
        icons.getChildAt(0).performClick();
        idle(1);
        assertTrue(shown(activity, R.id.reLaAdditionalAppInfoRam));
        // The label is the short name given at install: "com.dash.game".substring(9) is game.
        assertEquals("game", text(activity, R.id.tvAppNameRam));
        activity.findViewById(R.id.btnRamStartApp).performClick();
        assertEquals(GAME + ".Main", shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnRamMoreInfos).performClick();
        // More info opens the app's details by a package: URI.
        assertEquals("package:" + GAME, shadow.getNextStartedActivity().getDataString());
        // The whitelist button toggles: the first click adds GAME, the second removes it again.
        activity.findViewById(R.id.btnAddToWhitelist).performClick();
        assertEquals(Arrays.asList(GAME), WhitelistStore.loadWhitelist(app));
        activity.findViewById(R.id.btnAddToWhitelist).performClick();
        assertTrue(WhitelistStore.loadWhitelist(app).isEmpty());
        activity.findViewById(R.id.btnRamStopApp).performClick();
        idle(2);

        assertFalse(running(GAME));
        // A successful stop raises the closed count to 1x, stores 1 for GAME in AppCleanHelper's
        // counts and in StatsStore, and closes the info panel.
        assertEquals("1x", text(activity, R.id.tvAppWasClosedCount));
        assertEquals(1, AppCleanHelper.getCount(AppCleanHelper.loadCounts(app), GAME));
        assertEquals(1, new StatsStore(app).getClosedAppsCount());
        assertFalse(shown(activity, R.id.reLaAdditionalAppInfoRam));
    }

    @Test
    @Config(shadows = Host.EndingActivityManager.class)
    public void stopAllSparesTheWhitelistedApps() throws Exception {
        run(GAME, KEEP);
        whitelist(KEEP);
        MainActivity activity = start();

        activity.findViewById(R.id.oneClickRingColor).performClick();
        idle(1);
        // Stop all spares whitelisted apps, so only GAME ends.
        activity.findViewById(R.id.btnStopAllApps).performClick();
        idle(1);

        assertFalse(running(GAME));
        assertTrue(running(KEEP));
    }

    @Test
    public void anAppThatKeepsRunningIsReportedNotStopped() throws Exception {
        // Without the ending shadow the stop leaves GAME running, which the app reports with the
        // not_killed toast while the closed count stays at 0x.
        run(GAME);
        MainActivity activity = start();

        activity.findViewById(R.id.oneClickRingColor).performClick();
        idle(1);
        ((ViewGroup) activity.findViewById(R.id.flLaClosedUserAppsLayoutContainer)).getChildAt(0).performClick();
        idle(1);
        activity.findViewById(R.id.btnRamStopApp).performClick();
        idle(2);

        assertTrue(running(GAME));
        assertEquals(app.getString(R.string.not_killed), ShadowToast.getTextOfLatestToast());
        assertEquals("0x", text(activity, R.id.tvAppWasClosedCount));
    }

    @Test
    public void storageArcsShowTheFreeSpace() throws Exception {
        MainActivity activity = start();
        // Expected figures are read from SizeFormatter after the dashboard has started.
        long free = SizeFormatter.getAvailableStorageBytes(), total = SizeFormatter.getTotalStorageBytes();

        // Both arcs open the same storage panel, and it is closed before the next arc is tried.
        for (int arc : new int[]{R.id.infoViewSpace, R.id.infoViewSpace1}) {
            activity.findViewById(arc).performClick();
            idle(1);
            assertEquals(SizeFormatter.formatBytes(total), text(activity, R.id.tvResultSpaceTotalInternal));
            assertTrue(text(activity, R.id.tvResultSpaceFreeInternal).startsWith(SizeFormatter.formatBytes(free)));
            // The used share rounds to a whole percent; for example, 64 GB total with 16 GB free
            // gives 100 * 48 / 64 = 75%.
            assertEquals(Math.round(100.0 * (total - free) / total) + "%", text(activity, R.id.tvInternal));
            assertFalse(shown(activity, R.id.liLaExternal));
            activity.findViewById(R.id.btnClose).performClick();
            idle(1);
        }
    }

    @Test
    public void batteryShowsThePhonesBattery() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // The extras use the platform's battery units: temperature in tenths of a degree, so 312
        // shows as 31 °C, and voltage in millivolts.
        battery.putExtra("level", 73);
        battery.putExtra("scale", 100);
        battery.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra("temperature", 312);
        battery.putExtra("voltage", 4100);
        // A sticky broadcast stays available, so the dashboard can read it at start without a live
        // event.
        app.sendStickyBroadcast(battery);
        MainActivity activity = start();

        activity.findViewById(R.id.btnBatteryStats).performClick();
        idle(3);

        assertEquals("73% (" + app.getString(R.string.battery_status_charging) + ")",
                text(activity, R.id.tvCurrentBatteryStateText));
        assertEquals("31 \u00B0C", text(activity, R.id.tvCurrentBatteryTemperatureText2));
        assertEquals("4100 mV", text(activity, R.id.tvCurrentBatteryVoltText));
        // The last charge date shows today's date in the EEE dd MMM form.
        assertEquals(new SimpleDateFormat("EEE dd MMM").format(new Date()), text(activity, R.id.tvLastTimeChargedText));
    }

    @Test
    public void tilesOpenTheirScreensWithTheColour() throws Exception {
        MainActivity activity = start();
        int[] tiles = {R.id.btnCleanUp, R.id.btnOneClickSettings, R.id.btnPrivacy, R.id.btnAppManager, R.id.btnAutoCleanUp};
        String[] screens = {".actions.CleanUpActivity", ".actions.oneclicksettings.OneClickCleanUpSettingsActivity",
                ".actions.appmanager.AppManagerActivity", ".actions.appmanager.AppManagerActivity",
                ".actions.autoactions.actions.autocleanup.AutoCleanersActivity"};

        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getShortClassName());
            // Only the third tile, privacy, sets the privacy extra, although both it and the app
            // manager tile open the same activity.
            assertEquals(i == 2, intent.getBooleanExtra("privacy", false));
            // Each tile passes a non-zero colour under the package-qualified key.
            assertTrue(intent.getIntExtra("app.alterel.cleaner.supercleaner.color", 0) != 0);
        }
    }

    @Test
    public void helpOverlayShowsOnFirstStartAndHidesOnTapOrBack() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        MainActivity activity = main.get();
        // With no firstStart flag saved yet, the help overlay shows, and a tap on it hides it.
        assertTrue(shown(activity, R.id.reLaHelpScreen));
        activity.findViewById(R.id.reLaHelpScreen).performClick();
        idle(2);
        assertFalse(shown(activity, R.id.reLaHelpScreen));

        // Setting firstStart back to true and resuming brings the overlay back; Back then hides it
        // without finishing the activity.
        app.getSharedPreferences("AshPreferences", 0).edit().putBoolean("firstStart", true).commit();
        main.pause().resume();
        idle(2);
        assertTrue(shown(activity, R.id.reLaHelpScreen));
        activity.onBackPressed();
        assertFalse(shown(activity, R.id.reLaHelpScreen));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void infoShowsAboutAndRecommendShowsLikeDialog() throws Exception {
        MainActivity activity = start();

        activity.findViewById(R.id.btnInfo).performClick();
        TextView about = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // The about text starts with the app name followed by its version line.
        assertTrue(about.getText().toString().startsWith(app.getString(R.string.app_name) + " 1.0\n"));
        activity.findViewById(R.id.btnRecommendThisApp).performClick();
        Dialog like = ShadowDialog.getLatestDialog();
        like.findViewById(R.id.tvFacebook).performClick();
        // Each entry in the like dialog starts its own intent: a web page, a market: store link,
        // and a plain-text share that carries the store page link.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        like.findViewById(R.id.tvRateUs).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
        like.findViewById(R.id.tvRecommend).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));
    }

    @Test
    public void missingUsageAccessAndPermissionsAreAskedFor() throws Exception {
        PermissionInfo phone = new PermissionInfo();
        phone.name = "android.permission.READ_PHONE_STATE";
        // A dangerous permission is declared in the package manager; the dashboard asks for it
        // after usage access.
        phone.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(phone);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is denied through AppOpsManager, so the first dialog's Next opens the usage
        // access settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);

        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main.get()).getNextStartedActivity().getAction());
        // Once usage access is allowed and the dashboard resumes, the next dialog's Next requests
        // the dangerous permission.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        main.pause().resume();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(phone.name), Arrays.asList(request.requestedPermissions));
        // An empty result, as when a request is cancelled, raises no toast; a result of -1,
        // PERMISSION_DENIED, toasts the permission name followed by Denied.
        main.get().onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});

        assertEquals(phone.name + " Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondPageShowsMemorySchedulerAutoCleanAndTotals() throws Exception {
        WhitelistStore store = new WhitelistStore();
        store.load(app);
        // setActive(true) appears as auto clean-up on, while the scheduler stays off.
        store.setActive(true);
        store.save(app);
        StatsStore stats = new StatsStore(app);
        // 3 << 20 bytes shows as 3.00 MB, and 5 * 3,600,000 ms = 18,000,000 ms shows as 5 hours.
        stats.setTotalFreedMemory(3L << 20);
        stats.setClosedAppsCount(7);
        stats.setRunCount(2);
        stats.setTotalTime(5 * 3600000L);
        stats.save(true);
        long total = SizeFormatter.readTotalMemoryKb() * 1024L;
        Host.setMemory(total, total / 100 * 37);
        MainActivity activity = start();

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(1);

        assertEquals("37% " + app.getString(R.string.is_free), text(activity, R.id.tvMemInfo));
        assertEquals(app.getString(R.string.off), text(activity, R.id.tvSchedulerEnabled));
        assertEquals(app.getString(R.string.on), text(activity, R.id.tvAutoCleanUpEnabled));
        assertEquals("3.00 MB", text(activity, R.id.tvTotalFreedMem));
        assertEquals("7", text(activity, R.id.tvTotalAppsClosed));
        assertEquals("2", text(activity, R.id.tvAutoCleanUpTimes));
        assertEquals("5", text(activity, R.id.tvSchedulerTotalHours));

        // The new memory figure and a count saved with false appear after eight seconds of idling
        // with no restart, so the page refreshes itself while it is open.
        Host.setMemory(total, total / 100 * 52);
        stats.setClosedAppsCount(9);
        stats.save(false);
        idle(8);
        assertEquals("52% " + app.getString(R.string.is_free), text(activity, R.id.tvMemInfo));
        assertEquals("9", text(activity, R.id.tvTotalAppsClosed));
    }
}
