/*
 * Walks the auto clean-up settings screen as a user reaches it, from the dashboard through the
 * menu, and checks what leaving it stores: the saved WhitelistStore settings and the repeating
 * AutoCleanService alarm. Each test changes widgets and then drives the activity lifecycle. The
 * last two tests show that a pause alone arms or skips the alarm. Later visits are fresh
 * activities, which is how the tests show the alarm, the countdown and the activation state
 * outlive one screen.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import app.alterel.cleaner.supercleaner.Host;
import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanService;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanersActivity;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static app.alterel.cleaner.supercleaner.utils.Phone.alarms;
import static app.alterel.cleaner.supercleaner.utils.Phone.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanUpTest {
    /** Dashboard tile, then the menu's auto clean-up button: the settings screen as the user reaches it. */
    private ActivityController<AutoCleanUpActivity> openSettings() throws Exception {
        Host.useThisMachine();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAutoCleanUp).performClick();
        // Each next screen is built from the intent the previous click started, so a button
        // pointing at the wrong screen fails here.
        Activity menu = Robolectric.buildActivity(AutoCleanersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.btnStartAutoCleanUpActivity).performClick();
        return Robolectric.buildActivity(AutoCleanUpActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void leavingTheSettingsSavesThemAndArmsTheRepeatingClean() throws Exception {
        ActivityController<AutoCleanUpActivity> screen = openSettings();
        AutoCleanUpActivity activity = screen.get();
        // Activation plus hour position 2 and minute position 30 gives the 150-minute interval
        // asserted below; the two later clicks leave cleanCache and showToast false in the saved
        // settings.
        click(activity, R.id.chkboxActivateAutoCleanUp);
        ((Spinner) activity.findViewById(R.id.spinnerHour)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinnerMinute)).setSelection(30);
        click(activity, R.id.cbCleanCache);
        click(activity, R.id.chkboxShowToast);
        // Taken before leaving, so the saved start time can be shown to be no older than this
        // moment.
        long before = System.currentTimeMillis();
        screen.pause().stop();

        ScheduledAlarm alarm = alarms(AutoCleanService.class).get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 150 minutes times 60000 ms per minute, that is 9000000 ms.
        assertEquals(150 * 60000L, alarm.getIntervalMs());
        WhitelistStore saved = new WhitelistStore();
        saved.load(context());
        assertTrue(saved.isActive() && saved.isEndApps() && !saved.isCleanCache() && !saved.isShowToast());
        assertTrue(saved.getStartTime() >= before);

        // Back on the screen and away again with nothing changed: the armed countdown stays.
        screen.start().resume();
        // The short sleep makes any rewritten start time differ from the first one, so equality
        // proves it was not rewritten.
        Thread.sleep(5);
        screen.pause().stop();
        WhitelistStore later = new WhitelistStore();
        later.load(context());
        assertEquals(saved.getStartTime(), later.getStartTime());

        screen.destroy();
        AutoCleanUpActivity again = openSettings().get();
        // About 2 h 30 min remain; the pattern accepts 2:28 or 2:29 because time has passed since
        // the start time was saved.
        assertTrue(((TextView) again.findViewById(R.id.tvNextTime)).getText().toString().matches("Next clean-up in 2:2[89] hours\\."));
        click(again, R.id.btnManageWhitelistAutoClean);
        Intent whitelist = shadowOf(again).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), whitelist.getComponent().getClassName());
        // The whitelist button opens the app manager with the boolean extra "whitelist" set to
        // true.
        assertTrue(whitelist.getBooleanExtra("whitelist", false));
    }

    @Test
    public void switchingOnArmsAndSwitchingOffCancelsTheAlarmOfAnEarlierVisit() throws Exception {
        ActivityController<AutoCleanUpActivity> first = openSettings();
        click(first.get(), R.id.chkboxActivateAutoCleanUp);
        // The service is started at once, and the alarm already exists before the screen is
        // paused, with the default interval of one hour, 60 times 60000 ms.
        click(first.get(), R.id.btnRestart);
        assertEquals(AutoCleanService.class.getName(), shadowOf(first.get()).getNextStartedService().getComponent().getClassName());
        assertEquals(60 * 60000L, alarms(AutoCleanService.class).get(0).getIntervalMs());
        first.pause().stop().destroy();

        ActivityController<AutoCleanUpActivity> second = openSettings();
        // The second visit opens with activation still on from the first, so this click turns it
        // off, and leaving cancels the earlier alarm.
        click(second.get(), R.id.chkboxActivateAutoCleanUp);
        second.pause().stop().destroy();
        assertTrue(alarms(AutoCleanService.class).isEmpty());

        ActivityController<AutoCleanUpActivity> third = openSettings();
        click(third.get(), R.id.chkboxActivateAutoCleanUp);
        // A pause with no stop is enough to arm the alarm again.
        third.pause();
        assertEquals(1, alarms(AutoCleanService.class).size());
    }

    @Test
    public void anIntervalOfZeroArmsNothing() throws Exception {
        ActivityController<AutoCleanUpActivity> screen = openSettings();
        click(screen.get(), R.id.chkboxActivateAutoCleanUp);
        ((Spinner) screen.get().findViewById(R.id.spinnerHour)).setSelection(0);
        screen.pause();

        assertTrue(alarms(AutoCleanService.class).isEmpty());
    }
}
