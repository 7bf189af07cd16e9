/*
 * Tests that plugging in is recorded and shown later. The manifest receiver for the
 * power-connected action is found through the package manager and handed the broadcast directly. A
 * sticky battery broadcast at 40% discharging is then sent, the dashboard's battery panel is
 * bound, and its last-charged text must read today's date.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.main.result.BatteryPanel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryChargeReceiverTest {
    @Test
    public void pluggingInIsRecordedAndTheBatteryPanelShowsIt() throws Exception {
        Host.useThisMachine();
        Intent connected = new Intent(Intent.ACTION_POWER_CONNECTED);
        // Lists receivers declared for the action; the first one is used.
        List<ResolveInfo> receivers = context().getPackageManager().queryBroadcastReceivers(connected, 0);
        // setClassName makes the intent explicit, which Phone.deliver needs to create the
        // receiver.
        Phone.deliver(connected.setClassName(context(), receivers.get(0).activityInfo.name));

        // Sticky, so the battery state is still there when the panel reads it later.
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new BatteryPanel().bind(main, (RelativeLayout) main.findViewById(R.id.reLaResult));
        shadowOf(Looper.getMainLooper()).idle();

        // Compared in the default locale as short weekday, two-digit day and short month.
        assertEquals(new SimpleDateFormat("EEE dd MMM").format(new Date()),
                ((TextView) main.findViewById(R.id.tvLastTimeChargedText)).getText().toString());
    }
}
