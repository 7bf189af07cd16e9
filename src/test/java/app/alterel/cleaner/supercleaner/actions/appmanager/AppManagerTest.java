/*
 * Tests the app manager and the privacy advisor through Robolectric. Packages go into the shadow
 * package manager with real APK files of set sizes, running apps are Host processes, and usage
 * history is usage-stats events. open() sets the controller and activity fields, and the helpers
 * labels, row, expand, pick and text all read them, so each test calls open first. Each screen is
 * opened from the intent its dashboard tile starts. A test then picks spinner entries, taps rows
 * and buttons, and checks labels, texts, colours, toasts, started intents and the stored lists.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every row of these short lists, and an expanded row's details, be laid out
 * at the same time. labels(), row() and expand() see only views the list has laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class, qualifiers = "w360dp-h1400dp")
public class AppManagerTest {
    static final String CONTACTS = "android.permission.READ_CONTACTS", SMS = "android.permission.SEND_SMS";
    ActivityController<AppManagerActivity> controller;
    AppManagerActivity activity;

    @After
    public void endApps() {
        Host.endAllApps();
    }

    /** Installs a package as the phone's package manager lists it, its APK a real file of the given size. */
    public static void install(String name, String label, int flags, long installed, long updated, int size, String... permissions) throws Exception {
        // setLength gives the APK exactly size bytes, and the details show that as the size: 3000
        // bytes is 3000 / 1024 = 2.93 KB.
        File apk = File.createTempFile(name, ".apk");
        // The temporary APK is removed when the JVM exits.
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.3";
        info.firstInstallTime = installed;
        info.lastUpdateTime = updated;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath(); // the phone fills it; Robolectric leaves it null
        // Each package gets one service, named <package>.SyncService. The services list in the
        // details shows it.
        ServiceInfo service = new ServiceInfo();
        service.name = name + ".SyncService";
        service.packageName = name;
        service.applicationInfo = info.applicationInfo;
        info.services = new ServiceInfo[] {service};
        shadowOf(pm()).installPackage(info);
    }

    static PackageManager pm() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dashboard tile and returns the intent the app starts. */
    static Intent fromDashboard(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tile).performClick();
        // The intent the tile's click started, or null when it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the app manager with the intent and waits until LoadAppsTask has shown the list. */
    public AppManagerActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, which starts the loading.
        controller = Robolectric.buildActivity(AppManagerActivity.class, intent).setup();
        activity = controller.get();
        View list = activity.findViewById(R.id.listInstalledApps);
        // LoadAppsTask works off the main thread, so this sleeps and runs the looper until the
        // list shows. It gives up after 1000 rounds of at least 10 ms, about ten seconds; a list
        // that is still hidden then makes the assertions fail.
        for (int i = 0; i < 1000 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs the posts that follow the list's first showing, such as its layout.
        idle();
        return activity;
    }

    /** The labels of the rows on screen. */
    List<String> labels() {
        List<String> labels = new ArrayList<>();
        // Only children that are laid out count. Children without tvAppName, such as an expanded
        // row's details, are skipped.
        for (int i = 0; i < activity.appListView.getChildCount(); i++) {
            TextView name = activity.appListView.getChildAt(i).findViewById(R.id.tvAppName);
            if (name != null) labels.add(name.getText().toString());
        }
        return labels;
    }

    View row(String label) {
        for (int i = 0; i < activity.appListView.getChildCount(); i++) {
            TextView name = activity.appListView.getChildAt(i).findViewById(R.id.tvAppName);
            // The first laid-out row with exactly this label, or null.
            if (name != null && name.getText().toString().equals(label)) return activity.appListView.getChildAt(i);
        }
        return null;
    }

    /** Selects as the phone does: one onItemSelected on layout (Robolectric's setSelection(int) adds one at once). */
    void pick(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        // The idle runs the layout pass, which delivers the one onItemSelected that the selection
        // call left pending.
        idle();
    }

    /** Game and Radio running, the app manager opened from the dashboard and showing its Running filter. */
    void openWithGameAndRadioRunning() throws Exception {
        install("com.appjobs.game", "Game", 0, 1, 1, 10);
        install("com.appjobs.radio", "Radio", 0, 1, 1, 10);
        Host.startApp("com.appjobs.game");
        Host.startApp("com.appjobs.radio");
        open(fromDashboard(R.id.btnAppManager));
        // Position 3 of the filter spinner is the one the loads test shows to hold only running
        // apps, with the stop-all button visible.
        pick(R.id.spinnerFilter, 3);
    }

    void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps a row open and returns its details view. */
    View expand(String label) {
        // Flat list position of the group row. The row's details are the next child, so the lookup
        // at the end needs the list to be unscrolled, with each child index equal to its position.
        int position = activity.appListView.getPositionForView(row(label));
        activity.appListView.performItemClick(row(label), position, position);
        idle();
        return activity.appListView.getChildAt(position + 1);
    }

    String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int background(View row) {
        // Throws when a row has no ColorDrawable background; for rows expected to have none, the
        // tests check getBackground() for null directly.
        return ((ColorDrawable) row.findViewById(R.id.reLa).getBackground()).getColor();
    }

    @Test
    public void loadsWithProgressThenEachFilterShowsItsApps() throws Exception {
        install("com.appjobs.notes", "Notes", 0, 1, 1, 10);
        install("com.appjobs.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1, 1, 10);
        install("com.appjobs.maps", "Maps", ApplicationInfo.FLAG_EXTERNAL_STORAGE, 1, 1, 10);
        install("com.appjobs.old", "Old", 0, 1, 1, 10);
        pm().setApplicationEnabledSetting("com.appjobs.old", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.appjobs.notes")), RuntimeEnvironment.getApplication());
        Host.startApp("com.appjobs.maps");
        open(fromDashboard(R.id.btnAppManager));

        // Four installed packages plus this app itself make five. The progress text is hidden once
        // loading has ended.
        assertEquals("5 / 5", text(R.id.tvLoadedApps));
        assertEquals(View.GONE, activity.findViewById(R.id.tvLoadedApps).getVisibility());
        assertEquals("User apps", ((Spinner) activity.findViewById(R.id.spinnerFilter)).getSelectedItem());
        View stopAll = activity.findViewById(R.id.btnStopAll);
        // The expected rows for each filter position, sorted by label. 0 shows every app. 1 leaves
        // out the FLAG_SYSTEM Phone, and 2 shows only Phone. 3 shows Maps, the one Host started. 4
        // shows the whitelisted Notes. 5 shows Maps, the FLAG_EXTERNAL_STORAGE app. 6 shows every
        // app but Maps. 7 shows the disabled Old.
        String[] shown = {
                "[Maps, Notes, Old, Phone, Super Cleaner]", "[Maps, Notes, Old, Super Cleaner]", "[Phone]", "[Maps]",
                "[Notes]", "[Maps]", "[Notes, Old, Phone, Super Cleaner]", "[Old]"};
        for (int filter = 0; filter < shown.length; filter++) {
            pick(R.id.spinnerFilter, filter);
            assertEquals("filter " + filter, shown[filter], labels().toString());
            // The stop-all button shows only on filter 3.
            assertEquals("filter " + filter, filter == 3 ? View.VISIBLE : View.GONE, stopAll.getVisibility());
        }
        WhitelistStore.saveWhitelist(new ArrayList<>(), activity);
        // With the whitelist emptied, picking filter 4 again shows the empty-list text instead of
        // rows.
        pick(R.id.spinnerFilter, 4);
        assertEquals(activity.getString(R.string.empty_list_whitelist), text(R.id.tvEmptyList));
    }

    @Test
    public void eachSortOrdersTheCurrentList() throws Exception {
        // The arguments are install time, update time, APK size and then the requested
        // permissions. They set what the sorts below order by.
        install("com.appjobs.big", "Big", 0, 1000, 4000, 3000, "android.permission.MANAGE_ACCOUNTS", CONTACTS, SMS);
        install("com.appjobs.spy", "Spy", 0, 3000, 3100, 2000, CONTACTS, SMS);
        install("com.appjobs.chat", "Chat", 0, 2000, 5000, 1000, CONTACTS);
        // Brought to the foreground at 100, 200, ... : Spy 3 times, last at 500; Big twice, last at 600; Chat once, at 400.
        ShadowUsageStatsManager usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));
        String[] used = {"spy", "spy", "big", "chat", "spy", "big"};
        for (int i = 0; i < used.length; i++)
            usage.addEvent("com.appjobs." + used[i], 100L * (i + 1), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Chat goes to the background at 700, 800 and 900. These events are later than any
        // foreground move, yet the usage sort below still puts Chat last.
        for (long moved = 700; moved < 1000; moved += 100)
            usage.addEvent("com.appjobs.chat", moved, UsageEvents.Event.MOVE_TO_BACKGROUND);
        open(fromDashboard(R.id.btnAppManager));

        // For each sort position: 0 is by label. 1 is by install time, newest first: Spy 3000,
        // Chat 2000, Big 1000. 2 is by permission count: 3, 2, 1. 3 is by size, largest first, and
        // this app's own APK is the largest. 4 is by foreground count: Spy 3, Big 2, Chat 1. It is
        // not by last use, which would put Big, at 600, first.
        String[] shown = {
                "[Big, Chat, Spy, Super Cleaner]", "[Spy, Chat, Big, Super Cleaner]", "[Big, Spy, Chat, Super Cleaner]",
                "[Super Cleaner, Big, Spy, Chat]", "[Spy, Big, Chat, Super Cleaner]"};
        for (int sort = 0; sort < shown.length; sort++) {
            pick(R.id.spinnerSorter, sort);
            assertEquals("sort " + sort, shown[sort], labels().toString());
        }
        // Size is picked first, so the test can check that the spinner goes back to it after entry
        // 5.
        pick(R.id.spinnerSorter, 3);
        // Makes the power-usage intent resolve, so entry 5 can start it.
        shadowOf(pm()).addResolveInfoForIntent(new Intent("android.intent.action.POWER_USAGE_SUMMARY"), new ResolveInfo());
        // Entry 5 does not sort: it opens the system's power-usage screen. The spinner returns to
        // Size, and the list keeps its size order.
        pick(R.id.spinnerSorter, 5);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Size", ((Spinner) activity.findViewById(R.id.spinnerSorter)).getSelectedItem());
        assertEquals("[Super Cleaner, Big, Spy, Chat]", labels().toString());
    }

    @Test
    public void selectedRunningAppsAreStoppedAndCounted() throws Exception {
        openWithGameAndRadioRunning();
        View stopAll = activity.findViewById(R.id.btnStopAll);
        // Stop-all stays disabled until a row is checked.
        assertFalse(stopAll.isEnabled());

        tap(activity.findViewById(R.id.chkboxCheckAll));
        // Check-all selects every shown row, in list order; a second tap clears them all.
        assertEquals(Arrays.asList("com.appjobs.game", "com.appjobs.radio"), activity.adapter.getSelectedPackages());
        tap(activity.findViewById(R.id.chkboxCheckAll));
        assertTrue(activity.adapter.getSelectedPackages().isEmpty());
        tap(row("Game").findViewById(R.id.chkbox));
        assertTrue(stopAll.isEnabled());
        tap(stopAll);

        assertEquals(activity.getString(R.string.sent_stop_command), ShadowToast.getTextOfLatestToast());
        // The shadow really ended Game's process, so the Running filter is left with Radio only.
        assertEquals("[Radio]", labels().toString());
        // Each stop counts one clean for its package in AppCleanHelper's stored counts.
        assertEquals(1, AppCleanHelper.getCount(AppCleanHelper.loadCounts(activity), "com.appjobs.game"));
    }

    @Test
    public void stoppingOneAppCountsThatApp() throws Exception {
        openWithGameAndRadioRunning();
        expand("Radio");
        View details = expand("Game");

        // The stop button in Game's expanded details acts on Game only: the stored counts hold
        // just com.appjobs.game.
        tap(details.findViewById(R.id.btnStopApp));

        assertEquals(activity.getString(R.string.killed), ShadowToast.getTextOfLatestToast());
        assertEquals("{com.appjobs.game=1}", AppCleanHelper.loadCounts(activity).toString());
        // Switching to another filter and back to Running rebuilds the list, which now shows Radio
        // only.
        pick(R.id.spinnerFilter, 1);
        pick(R.id.spinnerFilter, 3);
        assertEquals("[Radio]", labels().toString());
    }

    @Test
    public void uninstallingSelectedAppsOpensTheSystemDialogForEach() throws Exception {
        install("com.appjobs.game", "Game", 0, 1, 1, 10);
        install("com.appjobs.radio", "Radio", 0, 1, 1, 10);
        open(fromDashboard(R.id.btnAppManager));
        tap(row("Game").findViewById(R.id.chkbox));
        tap(row("Radio").findViewById(R.id.chkbox));

        // Deleting asks the system once for each checked package, with an ACTION_DELETE intent for
        // a package: URI.
        tap(activity.findViewById(R.id.btnDeleteAll));

        List<String> dialogs = new ArrayList<>();
        for (Intent dialog; (dialog = shadowOf(activity).getNextStartedActivity()) != null; ) {
            dialogs.add(dialog.getAction() + " " + dialog.getDataString());
        }
        // Radio comes before Game here, in the order getNextStartedActivity hands the intents
        // back.
        assertEquals(Arrays.asList(Intent.ACTION_DELETE + " package:com.appjobs.radio", Intent.ACTION_DELETE + " package:com.appjobs.game"), dialogs);
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(pm()).deletePackage("com.appjobs.game");
        // Only Game is really removed from the package manager. After 11 idled seconds, only Game
        // is recorded as uninstalled; Radio is still installed, so it is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Arrays.asList("com.appjobs.game"), AppCleanHelper.loadUninstalledPackages(activity));
    }

    @Test
    public void returningReloadsWithoutUninstalledApps() throws Exception {
        install("com.appjobs.game", "Game", 0, 1, 1, 10);
        install("com.appjobs.radio", "Radio", 0, 1, 1, 10);
        open(fromDashboard(R.id.btnAppManager));
        // The package is deleted while the activity is stopped. Coming back through restart, start
        // and resume reloads the list without it.
        controller.pause().stop();
        shadowOf(pm()).deletePackage("com.appjobs.game");

        controller.restart().start().resume();
        idle();

        assertEquals("[Radio, Super Cleaner]", labels().toString());
        // Filter 0 shows every app and confirms that Game is gone from the loaded data itself, not
        // only from the current filter.
        pick(R.id.spinnerFilter, 0);
        assertEquals("[Radio, Super Cleaner]", labels().toString());
    }

    @Test
    public void detailsShowTheAppsDataAndToggleTheirLists() throws Exception {
        install("com.appjobs.chat", "Chat", 0, 1000, 5000, 3000, CONTACTS, SMS);
        open(fromDashboard(R.id.btnAppManager));

        View details = expand("Chat");

        assertEquals("Package: com.appjobs.chat", text(details, R.id.tvPackageName));
        // The dates are shown in Date.toString() form of the install and update times in
        // milliseconds.
        assertEquals("Installed: " + new Date(1000), text(details, R.id.tvFirstInstallTime));
        assertEquals("Last update: " + new Date(5000), text(details, R.id.tvLastUpdateTime));
        assertEquals("Version: 2.3", text(details, R.id.tvVersionName));
        assertEquals("Size: 2.93 KB", text(details, R.id.tvPackageSize));
        tap(details.findViewById(R.id.btnServices));
        tap(details.findViewById(R.id.btnPermissions));
        // The button names the number of entries, and its text turns to "Hide" while the list is
        // shown. Each service is followed by a blank line, and each permission by one newline.
        assertEquals("Hide services (1)", text(details, R.id.btnServices));
        assertEquals("com.appjobs.chat.SyncService\n\n", text(details, R.id.tvServices));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvPermissions).getVisibility());
        assertEquals(CONTACTS + "\n" + SMS + "\n", text(details, R.id.tvPermissions));
        // A second tap hides the permissions again, and the button goes back to "Show" with the
        // same count.
        tap(details.findViewById(R.id.btnPermissions));
        assertEquals("Show permissions (2)", text(details, R.id.btnPermissions));
        assertEquals(View.GONE, details.findViewById(R.id.tvPermissions).getVisibility());
    }

    @Test
    public void detailButtonsLaunchTheAppOrSayItCannotAndOpenAppInfo() throws Exception {
        install("com.appjobs.chat", "Chat", 0, 1, 1, 10);
        install("com.appjobs.sync", "Sync", 0, 1, 1, 10);
        ComponentName main = new ComponentName("com.appjobs.chat", "com.appjobs.chat.Main");
        // Only Chat gets an activity with a MAIN/LAUNCHER filter, so it can be started. Sync has
        // none.
        shadowOf(pm()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm()).addIntentFilterForActivity(main, launcher);
        open(fromDashboard(R.id.btnAppManager));

        View details = expand("Chat");
        tap(details.findViewById(R.id.btnStartApp));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        tap(details.findViewById(R.id.btnMoreInfos));
        Intent info = shadowOf(activity).getNextStartedActivity();
        // More infos opens the system app-details settings for the package, as a package: URI.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.appjobs.chat", info.getDataString());

        tap(expand("Sync").findViewById(R.id.btnStartApp));
        // For Sync, no intent is started and a toast says it cannot be launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.cannot_launch_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneAppGoesOnTheWhitelistWhereDetailsStayWhole() throws Exception {
        install("com.appjobs.chat", "Chat", 0, 1, 1, 10);
        install("com.appjobs.maps", "Maps", 0, 1, 1, 10, CONTACTS);
        // Maps is already on the whitelist, so Chat is added after it, and the stored order is
        // Maps, Chat.
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.appjobs.maps")), RuntimeEnvironment.getApplication());
        open(fromDashboard(R.id.btnAppManager));

        View details = expand("Chat");
        tap(details.findViewById(R.id.tvAddToWhitelist));

        assertEquals("Remove from whitelist", text(details, R.id.tvAddToWhitelist));
        assertEquals(Arrays.asList("com.appjobs.maps", "com.appjobs.chat"), WhitelistStore.loadWhitelist(activity));
        pick(R.id.spinnerFilter, 4);
        assertEquals("[Chat, Maps]", labels().toString());
        assertEquals(View.VISIBLE, row("Chat").findViewById(R.id.ivOnWhitelist).getVisibility());
        // Whitelisted Maps still shows its own permission count in its details.
        assertEquals("Show permissions (1)", text(expand("Maps"), R.id.btnPermissions));
    }

    @Test
    public void privacyAdvisorMarksRiskyAppsAndKeepsNotSuspiciousApart() throws Exception {
        install("com.appjobs.spy", "Spy", 0, 1, 1, 10, CONTACTS, SMS);
        install("com.appjobs.maps", "Maps", 0, 1, 1, 10, "android.permission.ACCESS_FINE_LOCATION");
        install("com.appjobs.calc", "Calc", 0, 1, 1, 10, "android.permission.INTERNET");
        install("com.appjobs.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1, 1, 10, CONTACTS);
        // The same activity opens as the privacy advisor from the privacy tile.
        open(fromDashboard(R.id.btnPrivacy));

        assertEquals("Privacy advisor", text(R.id.tvTitle));
        // Two apps count as risky: Spy with contacts and SMS, and Maps with fine location. Calc
        // asks only for INTERNET. The FLAG_SYSTEM Phone is not listed even though it asks for
        // contacts.
        assertEquals("2", text(R.id.tvPermissionCountValue));
        assertEquals("[Calc, Maps, Spy, Super Cleaner]", labels().toString());
        int red = activity.getResources().getColor(R.color.critical_red_bg);
        assertEquals(red, background(row("Spy")));
        assertEquals(red, background(row("Maps")));
        assertNull(row("Calc").findViewById(R.id.reLa).getBackground());
        View details = expand("Spy");
        // Critical permissions are shown by readable name, one per line.
        assertEquals("Read contacts\nSend SMS messages\n", text(details, R.id.tvPermissionsCritical));
        tap(details.findViewById(R.id.btnWarning));
        String explained = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPermissions)).getText().toString();
        assertTrue(explained, explained.startsWith("Read contacts\n- The app can read all contacts"));
        ShadowDialog.getLatestDialog().dismiss();
        activity.appListView.collapseGroup(0);
        idle();

        tap(row("Maps").findViewById(R.id.chkbox));
        // Marking the checked Maps as not suspicious turns its row light green and takes it off
        // the count. The label turns singular at 1.
        tap(activity.findViewById(R.id.btnNotSuspiciousApp));

        assertEquals(activity.getResources().getColor(R.color.light_green), background(row("Maps")));
        assertEquals("1", text(R.id.tvPermissionCountValue));
        assertEquals(activity.getString(R.string.permission_count_singular), text(R.id.tvPermissionCount));
        // In the privacy advisor, the whitelist toggle puts Spy on the ordinary whitelist. The
        // privacy list holds only the app marked not suspicious.
        tap(expand("Spy").findViewById(R.id.tvAddToWhitelist));
        assertEquals(Arrays.asList("com.appjobs.maps"), WhitelistStore.loadPrivacyList(activity));
        assertEquals(Arrays.asList("com.appjobs.spy"), WhitelistStore.loadWhitelist(activity));
    }

    @Test
    public void withRootDisabledAppsLoadAndTheirRowsStayReadable() throws Exception {
        install("com.appjobs.old", "Old", 0, 1, 1, 10);
        pm().setApplicationEnabledSetting("com.appjobs.old", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // The rooted flag is cached as true before the app manager opens.
        DisplayUtils.setRootedCached(RuntimeEnvironment.getApplication(), true);
        open(fromDashboard(R.id.btnAppManager));

        assertEquals("[Old, Super Cleaner]", labels().toString());
        // The disabled Old is drawn in grey, 0xFF888888, while enabled apps stay black, and its
        // details offer to enable it.
        assertEquals(0xFF888888, ((TextView) row("Old").findViewById(R.id.tvAppName)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) row("Super Cleaner").findViewById(R.id.tvAppName)).getCurrentTextColor());
        assertEquals("Enable this app", text(expand("Old"), R.id.tvDisableThisApp));
    }
}
