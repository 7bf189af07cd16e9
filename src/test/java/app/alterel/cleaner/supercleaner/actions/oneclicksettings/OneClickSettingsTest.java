/*
 * Tests the one-click clean-up settings screen, always reached by clicking its tile on a freshly
 * built MainActivity so that it starts from the app's own intent. The screen writes its three
 * checkboxes and its whitelist edits when the activity pauses, and the tests check this through
 * WhitelistStore and by resuming the screen. The last test follows the add-more-apps button into
 * AppManagerActivity and back, with the settings controller stopped and restarted around it.
 */
package app.alterel.cleaner.supercleaner.actions.oneclicksettings;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneClickSettingsTest {
    /**
     * openFromDashboard sets this, so tests can pause, resume or restart the settings screen it
     * built.
     */
    ActivityController<OneClickCleanUpSettingsActivity> controller;

    OneClickCleanUpSettingsActivity openFromDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the dashboard's posted start-up work finish before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnOneClickSettings).performClick();
        controller = Robolectric.buildActivity(OneClickCleanUpSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only rows the ListView has laid out are its children, so this returns the visible rows'
        // names.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }

    static void saveWhitelist(String... packages) {
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList(packages)), RuntimeEnvironment.getApplication());
    }

    @Test
    public void theThreeChoicesAreSavedOnLeaving() {
        OneClickCleanUpSettingsActivity activity = openFromDashboard();
        CheckBox cache = activity.findViewById(R.id.cbCleanCache), end = activity.findViewById(R.id.cbEndApps), whitelist = activity.findViewById(R.id.cbUseWhitelist);
        // With nothing saved, all three options start checked and the empty-whitelist label shows.
        assertTrue(cache.isChecked() && end.isChecked() && whitelist.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyList).getVisibility());

        cache.performClick();
        whitelist.performClick();
        // Pausing writes the choices, and a new WhitelistStore then loads them back from storage.
        controller.pause();

        WhitelistStore settings = new WhitelistStore();
        settings.load(activity);
        assertFalse(settings.isCleanCache());
        assertTrue(settings.isEndApps());
        assertFalse(settings.isUseWhitelist());
        controller.resume();
        assertFalse(cache.isChecked());
        assertTrue(end.isChecked());
        assertFalse(whitelist.isChecked());
    }

    @Test
    public void aRowToggledOffLeavesTheWhitelistAndRowsNeverShownStay() throws Exception {
        String[] packages = new String[20];
        for (int i = 0; i < packages.length; i++) {
            packages[i] = "com.appjobs.app" + i;
            install(packages[i], "App " + i, 0, 1, 1, 10);
        }
        saveWhitelist(packages);
        OneClickCleanUpSettingsActivity activity = openFromDashboard();
        ListView list = activity.findViewById(R.id.lvWhitelist);
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyList).getVisibility());
        // Twenty rows do not all fit, so some apps are never laid out as rows.
        assertTrue(list.getChildCount() < packages.length);

        // Each click toggles the row's app: row 1 goes off and back on, and row 0 goes off.
        list.getChildAt(1).findViewById(R.id.ivAddToWhitelist).performClick();
        list.getChildAt(1).findViewById(R.id.ivAddToWhitelist).performClick();
        list.getChildAt(0).findViewById(R.id.ivAddToWhitelist).performClick();
        controller.pause();

        // Only App 0 leaves; rows never shown keep their packages, so the saved list is packages 1
        // to 19 in their order.
        assertEquals(Arrays.asList(packages).subList(1, packages.length), WhitelistStore.loadWhitelist(activity));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resuming, the list is rebuilt from the saved whitelist, so App 1 heads it.
        assertEquals("App 1", names(list).get(0));
    }

    @Test
    public void addMoreAppsPutsTheSelectedAppsOnTheWhitelistToStay() throws Exception {
        install("com.appjobs.chat", "Chat", 0, 1, 1, 10);
        install("com.appjobs.game", "Game", 0, 1, 1, 10);
        saveWhitelist("com.appjobs.chat");
        // A privacy list entry is saved so the test can check that editing the whitelist leaves it
        // untouched.
        WhitelistStore.savePrivacyList(new ArrayList<>(Arrays.asList("com.appjobs.safe")), RuntimeEnvironment.getApplication());
        OneClickCleanUpSettingsActivity settings = openFromDashboard();
        settings.findViewById(R.id.btnAddMoreApps).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        controller.pause().stop();

        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
        ViewGroup list = manager.findViewById(R.id.listInstalledApps);
        // The list fills in without the main looper alone driving it, so this polls up to 1000
        // times at 10 ms, about 10 s, idling the looper each time until the list shows.
        for (int i = 0; i < 1000 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // When opened from here, the manager works on the whitelist: its title reads Whitelist and
        // its filter spinner is hidden.
        assertEquals("Whitelist", ((TextView) manager.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.spinnerFilter).getVisibility());
        list.getChildAt(1).findViewById(R.id.chkbox).performClick();
        assertEquals("Game", ((TextView) list.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());
        // In this mode the btnDeleteAll button puts the checked apps on the whitelist, which the
        // row then marks with ivOnWhitelist.
        manager.findViewById(R.id.btnDeleteAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivOnWhitelist).getVisibility());
        assertEquals(Arrays.asList("com.appjobs.safe"), WhitelistStore.loadPrivacyList(manager));
        // Restarting the settings screen reloads the whitelist, now Chat and Game, and pausing
        // saves both packages back.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Chat", "Game"), names((ListView) settings.findViewById(R.id.lvWhitelist)));
        controller.pause();
        assertEquals(Arrays.asList("com.appjobs.chat", "com.appjobs.game"), WhitelistStore.loadWhitelist(settings));
    }
}
