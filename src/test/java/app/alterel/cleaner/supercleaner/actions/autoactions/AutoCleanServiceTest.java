/*
 * Drives the auto clean-up service under Robolectric the way the alarm and the widget start it,
 * then checks what shows afterwards: which apps still run, the stored run and per-app counts, the
 * posted notification and the redrawn widget. Each test first calls Host.useThisMachine. Apps
 * started through Host are ended after each test, so running processes do not carry into the next
 * one. The service is built, created and given one start command, and every check runs after that
 * call returns.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanService;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.widget.OneClickWidget;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static app.alterel.cleaner.supercleaner.utils.Phone.install;
import static app.alterel.cleaner.supercleaner.utils.Phone.intentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class)
public class AutoCleanServiceTest {
    /**
     * Runs after every test, failing ones included, so apps started with Host.startApp never show
     * up in the next test's process list.
     */
    @After
    public void endApps() {
        Host.endAllApps();
    }

    /** The alarm (and the Restart button) start the service with this intent. */
    private static void runClean() {
        // Flags 0 and start id 1 make this a first, plain start; the intent has no action, unlike
        // the widget run further down.
        Robolectric.buildService(AutoCleanService.class, new Intent(context(), AutoCleanService.class)).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aRunEndsTheUnlistedAppsClearsTheCacheCountsAndNotifies() throws Exception {
        Host.useThisMachine();
        for (String app : new String[] {"com.example.game", "com.example.chat"}) {
            install(app);
            Host.startApp(app);
        }
        // Only the chat app is whitelisted, so one of the two running apps should be ended, which
        // is where "1 apps closed" comes from.
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.example.chat")), context());

        runClean();

        ArrayList<String> running = AppUtils.getRunningProcessNames(context());
        assertTrue(running.contains("com.example.chat") && !running.contains("com.example.game"));
        assertEquals(1, new StatsStore(context()).getRunCount());
        assertEquals(1, AppCleanHelper.getCount(AppCleanHelper.loadCounts(context()), "com.example.game"));
        // The first text line reports the closed count and the last reports the cache cleared;
        // tapping the notification must open the auto clean-up settings screen.
        Notification notification = shadowOf(notifications()).getNotification(69);
        assertEquals("Auto clean-up", shadowOf(notification).getContentTitle().toString());
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("1 apps closed", lines[0].toString());
        assertTrue(lines[lines.length - 1].toString().startsWith("Cleared cache: "));
        assertEquals(AutoCleanUpActivity.class.getName(), intentOf(notification.contentIntent).getComponent().getClassName());
    }

    @Test
    public void aRunPostsNothingWhenTheNotificationIsOff() throws Exception {
        Host.useThisMachine();
        WhitelistStore settings = new WhitelistStore();
        settings.load(context());
        // With show-toast switched off no notification is posted, but the run is still counted.
        settings.setShowToast(false);
        settings.save(context());

        runClean();

        assertNull(shadowOf(notifications()).getNotification(69));
        assertEquals(1, new StatsStore(context()).getRunCount());
    }

    @Test
    public void aRunFromTheWidgetRedrawsItWithTheFreeMemoryAndItsButtonStillBoosts() throws Exception {
        Host.useThisMachine();
        // The kilobyte total is multiplied by 1024 to give bytes; dividing by 100 and multiplying
        // gives whole percentages, 37 and then 52.
        long total = SizeFormatter.readTotalMemoryKb() * 1024L;
        Host.setMemory(total, total / 100 * 37);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context()));
        // The widget is first drawn while the memory reads 37; changing it to 52 before the
        // service runs means a "52%" label can only come from the service's redraw.
        int[] ids = host.createWidgets(OneClickWidget.class, R.layout.widget_layout, 1);
        Host.setMemory(total, total / 100 * 52);

        Robolectric.buildService(AutoCleanService.class, new Intent(context(), AutoCleanService.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)).create().startCommand(0, 1);

        assertEquals("52%", ((TextView) host.getViewFor(ids[0]).findViewById(R.id.tvWidgetPercentage)).getText().toString());
        // Clicking the redrawn button must still send the widget's update broadcast, so the redraw
        // kept its click intent; run count 0 shows a widget update is not counted as a clean run.
        host.getViewFor(ids[0]).findViewById(R.id.liLaWidgetButton).performClick();
        List<Intent> sent = shadowOf(context()).getBroadcastIntents();
        assertEquals(OneClickWidget.updateAction, sent.get(sent.size() - 1).getAction());
        assertEquals(0, new StatsStore(context()).getRunCount());
    }
}
