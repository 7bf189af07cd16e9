/*
 * Tests the clean-up hub the way a user reaches it: by tapping the dashboard tile and building the
 * hub from the intent that tile starts. The activity-manager shadow from Host lets "end apps"
 * really end the processes that Host.startApp started, and it gives back 100 MB of available
 * memory for each one. Each tap is followed by a second of looper time before the texts,
 * visibility, started intents and stored totals are checked. After each test, any processes still
 * running are ended.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.autostartmanager.AutoStartManagerActivity;
import app.alterel.cleaner.supercleaner.actions.junkfinder.JunkFinderActivity;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With this shadow, killBackgroundProcesses ends Host's processes and adds 100 MB to the available
 * memory for each one. The freed-memory figures asserted below come from that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class)
public class CleanUpActivityTest {
    /**
     * The intent extra that carries the screen colour from one activity to the next.
     */
    private static final String COLOR = "app.alterel.cleaner.supercleaner.color";

    /** The dashboard's clean-up tile, as the user taps it; the hub opens with the intent it sends. */
    public static CleanUpActivity openHub() throws Exception {
        Host.useThisMachine();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the dashboard's posted work before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnCleanUp).performClick();
        // getNextStartedActivity gives the intent the click started, so the hub gets the same
        // extras as it does on a phone, the colour among them.
        return Robolectric.buildActivity(CleanUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(CleanUpActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    private static int processes(CleanUpActivity hub) {
        // Takes the label off the front and parses the rest. A different label text makes parseInt
        // throw, so the test fails there.
        return Integer.parseInt(text(hub, R.id.tvRunningBackgroundProcesses).replace("Running background processes: ", ""));
    }

    private static void tap(CleanUpActivity hub, int id) {
        hub.findViewById(id).performClick();
        // One second of looper time lets delayed posts from the click run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void endApps() {
        // Ends the processes and clears Host's map, so nothing outlives the test and the next
        // test's apps are numbered again from uid 10001.
        Host.endAllApps();
    }

    @Test
    public void cleanCacheShowsItsResultUntilTapped() throws Exception {
        CleanUpActivity hub = openHub();
        tap(hub, R.id.btnCleanCache);
        // Freeing the cache is not possible from SDK 21 on: nothing is freed.
        assertEquals("All done", text(hub, R.id.tvResultCache));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.liLaResultCache).getVisibility());
        tap(hub, R.id.liLaResultCache);
        assertEquals(View.GONE, hub.findViewById(R.id.liLaResultCache).getVisibility());
    }

    @Test
    public void endAppsClosesTheRunningAppsAndKeepsTheFreedTotal() throws Exception {
        Host.startApp("org.cleanup.game");
        Host.startApp("org.cleanup.chat");
        CleanUpActivity hub = openHub();
        // Apps other programs run on this machine count too.
        int running = processes(hub);
        // At least two, because this test started two apps; other app-uid processes on the machine
        // can add to the number.
        assertTrue(running >= 2);

        tap(hub, R.id.btnEndApps);
        // Two apps times the 100 MB the shadow gives back makes 200.00 MB. The stored total is the
        // same amount in bytes: 200L << 20 = 209715200.
        assertEquals("2 apps closed\nFreed memory: 200.00 MB.", text(hub, R.id.tvResultEndApps));
        assertEquals(running - 2, processes(hub));
        assertEquals(200L << 20, new StatsStore(hub).getTotalFreedMemory());

        // Nothing is left to end the second time, so the result reads "All done".
        tap(hub, R.id.btnEndApps);
        assertEquals("All done", text(hub, R.id.tvResultEndApps));
    }

    @Test
    public void buttonsOpenJunkFinderAndAutoStartManagerWithTheColourAndTitleGoesBack() throws Exception {
        CleanUpActivity hub = openHub();
        // 0 when the hub got no colour. The checks below use 1 as their default, so a missing
        // extra cannot match by chance.
        int color = hub.getIntent().getIntExtra(COLOR, 0);
        tap(hub, R.id.btnFindJunkFiles);
        Intent junk = shadowOf(hub).getNextStartedActivity();
        assertEquals(JunkFinderActivity.class.getName(), junk.getComponent().getClassName());
        assertEquals(color, junk.getIntExtra(COLOR, 1));
        tap(hub, R.id.btnAutoStartManager);
        Intent autoStart = shadowOf(hub).getNextStartedActivity();
        assertEquals(AutoStartManagerActivity.class.getName(), autoStart.getComponent().getClassName());
        assertEquals(color, autoStart.getIntExtra(COLOR, 1));

        // Tapping the title bar finishes the hub.
        tap(hub, R.id.reLaTitle);
        assertTrue(hub.isFinishing());
    }
}

