package app.alterel.cleaner.supercleaner.actions.autoactions;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanService;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    @After
    public void endApps() {
        Host.endAllApps();
    }

    /** The alarm (and the Restart button) start the service with this intent. */
    private static void runClean() {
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
        WhitelistStore.saveWhitelist(new ArrayList<>(Arrays.asList("com.example.chat")), context());

        runClean();

        ArrayList<String> running = AppUtils.getRunningProcessNames(context());
        assertTrue(running.contains("com.example.chat") && !running.contains("com.example.game"));
        assertEquals(1, new StatsStore(context()).getRunCount());
        assertEquals(1, AppCleanHelper.getCount(AppCleanHelper.loadCounts(context()), "com.example.game"));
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
        settings.setShowToast(false);
        settings.save(context());

        runClean();

        assertNull(shadowOf(notifications()).getNotification(69));
        assertEquals(1, new StatsStore(context()).getRunCount());
    }
}
