package app.alterel.cleaner.supercleaner.main;

import android.os.Looper;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void dashboardShowsThePhonesFreeMemory() throws Exception {
        Host.useThisMachine();
        long total = SizeFormatter.readTotalMemoryKb() * 1024L;
        Host.setMemory(total, total / 100 * 37);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("37%", ((TextView) activity.findViewById(R.id.tvOneClickPercentage)).getText().toString());
    }
}
