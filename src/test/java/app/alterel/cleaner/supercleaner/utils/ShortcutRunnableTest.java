/*
 * Checks the shortcut path when the launcher permission is already granted.
 * DisplayUtils.addLauncherShortcut must broadcast the install-shortcut action named after the app,
 * carrying an intent that opens the dashboard, and show a confirmation toast.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Intent;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutRunnableTest {
    @Test
    public void theGrantedShortcutIsSentToTheLauncher() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the call, unlike the settings test, which answers a
        // permission request.
        shadowOf(context()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");

        DisplayUtils.addLauncherShortcut(main);

        List<Intent> sent = shadowOf(context()).getBroadcastIntents();
        // The last broadcast is taken because the dashboard may send others while it starts.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Super Cleaner", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Shortcut created", ShadowToast.getTextOfLatestToast());
    }
}
