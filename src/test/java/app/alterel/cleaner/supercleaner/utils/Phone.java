/*
 * Helpers that play the system's part for the app under test. They register fake packages with the
 * shadow package manager, list armed alarms by the component their PendingIntent targets, unwrap
 * PendingIntents and deliver explicit broadcasts straight to a new receiver. They all work through
 * the Robolectric application.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.robolectric.Shadows.shadowOf;

/** What the system does for the app in these tests: installed packages, alarms, explicit broadcasts. */
public final class Phone {
    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void install(String packageName) {
        // Uses the package name as the label, with no flags and no permissions.
        install(packageName, packageName, 0);
    }

    public static void install(String packageName, String label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Varargs, so this is an empty array when no permissions are passed.
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // ApplicationInfo flag bits, stored as given.
        info.applicationInfo.flags = flags;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** The alarms now armed whose PendingIntent targets the given component. */
    public static List<ScheduledAlarm> alarms(Class<?> target) {
        List<ScheduledAlarm> found = new ArrayList<>();
        // Matches on the full class name of each alarm's saved intent component, so the alarms
        // here are expected to carry explicit intents.
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (target.getName().equals(intentOf(alarm.operation).getComponent().getClassName())) found.add(alarm);
        }
        return found;
    }

    public static Intent intentOf(PendingIntent pendingIntent) {
        // Returns the intent Robolectric saved when the PendingIntent was created.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    /** Hands an explicit broadcast to a new instance of the receiver it names, as the system does. */
    public static void deliver(Intent intent) throws Exception {
        // The receiver needs a public no-argument constructor; onReceive runs at once on the
        // calling thread.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName())
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(context(), intent);
    }
}
