/*
 * Runs each of the four widget kinds through its life. The launcher places two instances, and the
 * refresh interval comes from the settings store. A button tap ends a running app and shows the
 * new free-memory figure, and the service started by the refresh alarm updates the percentage.
 * Removing both instances and disabling the provider must disarm the alarm. Memory and running
 * apps are faked through Host, with the Host.EndingActivityManager shadow installed and all apps
 * ended after each test.
 */
package app.alterel.cleaner.supercleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static app.alterel.cleaner.supercleaner.utils.Phone.alarms;
import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static app.alterel.cleaner.supercleaner.utils.Phone.install;
import static app.alterel.cleaner.supercleaner.utils.Phone.intentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.EndingActivityManager.class)
public class WidgetTest {
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context());
    private final ShadowAppWidgetManager host = shadowOf(manager);
    /**
     * Total memory in bytes, set once per test before any runWidget call.
     */
    private long total;

    @After
    public void endApps() {
        Host.endAllApps();
    }

    private void freeMemory(int percent) {
        // Divides before multiplying so the product stays small. For example, 4,000,000,000 and 37
        // give 40,000,000 × 37 = 1,480,000,000 bytes free.
        Host.setMemory(total, total / 100 * percent);
    }

    private static void send(Class<? extends AppWidgetProvider> provider, Intent intent) throws Exception {
        // setClass makes the intent explicit. AppWidgetProvider.onReceive then dispatches on the
        // action to onEnabled, onUpdate, onDeleted or onDisabled.
        provider.getDeclaredConstructor().newInstance().onReceive(context(), intent.setClass(context(), provider));
    }

    private String percent(int widget, int textId) {
        // Reads the text from the view Robolectric inflated for that widget's current RemoteViews.
        return ((TextView) host.getViewFor(widget).findViewById(textId)).getText().toString();
    }

    /** Each widget as the launcher places, updates, taps and removes it; settings choose the refresh interval. */
    private void runWidget(Class<? extends AppWidgetProvider> provider, Class<?> service, int layout, int textId, int buttonId,
                           int progressId, int openId, int intervalIndex, long intervalMinutes) throws Exception {
        // The interval is stored before the widgets are enabled, so enabling arms the alarm at the
        // chosen interval.
        WhitelistStore settings = new WhitelistStore();
        settings.load(context());
        settings.setWidgetUpdateInterval(intervalIndex);
        settings.save(context());
        freeMemory(37);
        // Places two instances of the provider with the same layout.
        int[] ids = host.createWidgets(provider, layout, 2);
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals("37%", percent(ids[0], textId));
        // For example, index 1 maps to 5 minutes, which is 300,000 ms.
        assertEquals(intervalMinutes * 60000, alarms(service).get(0).getIntervalMs());

        install("com.example.game");
        // Starts an app for the button to end.
        Host.startApp("com.example.game");
        host.getViewFor(ids[0]).findViewById(buttonId).performClick();
        List<Intent> sent = shadowOf(context()).getBroadcastIntents();
        // Memory is raised before the recorded click broadcast is delivered, so the refresh shows
        // 52% rather than 37%.
        freeMemory(52);
        send(provider, sent.get(sent.size() - 1));
        assertFalse(AppUtils.getRunningProcessNames(context()).contains("com.example.game"));
        // The progress bar appears on the second instance too, so a tap on one widget updates
        // every instance.
        assertEquals(View.VISIBLE, host.getViewFor(ids[1]).findViewById(progressId).getVisibility());
        // After 1.3 s the new figure is shown; 3.5 s more hides the progress bar again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("52%", percent(ids[1], textId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, host.getViewFor(ids[1]).findViewById(progressId).getVisibility());

        // The small widgets pass 0 because they have no view that opens the dashboard.
        if (openId != 0) {
            host.getViewFor(ids[0]).findViewById(openId).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(context()).getNextStartedActivity().getComponent().getClassName());
        }

        freeMemory(61);
        // Starts the service with the alarm's own intent, as the alarm firing would, then delivers
        // the broadcast the service sends.
        Robolectric.buildService(service.asSubclass(android.app.Service.class), intentOf(alarms(service).get(0).operation)).create().startCommand(0, 1);
        sent = shadowOf(context()).getBroadcastIntents();
        send(provider, sent.get(sent.size() - 1));
        assertEquals("61%", percent(ids[0], textId));

        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {ids[0]}));
        // Removing one instance keeps the alarm armed.
        assertEquals(1, alarms(service).size());
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {ids[1]}));
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // After the last instance is removed and the provider is disabled, no alarm is left for
        // the service.
        assertTrue(alarms(service).isEmpty());
    }

    @Test
    public void eachWidgetShowsFreeMemoryBoostsOnItsButtonRefreshesOnItsAlarmAndStopsWhenRemoved() throws Exception {
        Host.useThisMachine();
        // Converts kilobytes to bytes.
        total = SizeFormatter.readTotalMemoryKb() * 1024L;
        // Interval index to minutes across the four runs: 0 gives 1, 1 gives 5, 4 gives 45 and 3
        // gives 30.
        runWidget(OneClickWidget.class, OneClickWidgetService.class, R.layout.widget_layout, R.id.tvWidgetPercentage,
                R.id.liLaWidgetButton, R.id.progressBarWidget, R.id.reLaWidget, 0, 1);
        runWidget(OneClickWidgetDark.class, OneClickWidgetDarkService.class, R.layout.widget_layout_dark, R.id.tvWidgetPercentageDark,
                R.id.liLaWidgetButtonDark, R.id.progressBarWidgetDark, R.id.reLaWidgetDark, 1, 5);
        runWidget(OneClickWidgetSmall.class, OneClickWidgetSmallService.class, R.layout.widget_layout_small, R.id.tvWidgetPercentageSmall,
                R.id.liLaWidgetButtonSmall, R.id.progressBarWidgetSmall, 0, 4, 45);
        runWidget(OneClickWidgetDarkSmall.class, OneClickWidgetDarkSmallService.class, R.layout.widget_layout_dark_small,
                R.id.tvWidgetPercentageDarkSmall, R.id.liLaWidgetButtonDarkSmall, R.id.progressBarWidgetDarkSmall, 0, 3, 30);
    }
}
