/*
 * Settings button handler that resets the killed-apps counter by deleting its stpdapps.s file from
 * the app data directory and from the whitelist store's directory, then shows a confirmation
 * toast.
 */
package app.alterel.cleaner.supercleaner.main;

import android.view.View;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.io.File;

final class ResetKilledAppsClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    ResetKilledAppsClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The killed-apps counter may live in either storage location
        File killedAppsFile1 = new File(this.activity.context.getApplicationInfo().dataDir + "/stpdapps.s");
        File killedAppsFile2 = new File(WhitelistStore.getStorageDir(this.activity.context) + "/stpdapps.s");
        // Each location is checked independently, so a counter in just one of them is still
        // removed; the toast below follows in every case, even when neither file existed.
        if (killedAppsFile1.exists()) {
            killedAppsFile1.delete();
        }

        if (killedAppsFile2.exists()) {
            killedAppsFile2.delete();
        }

        Toast.makeText(this.activity.context, this.activity.context.getString(R.string.reset_killed_apps_counter_done), Toast.LENGTH_LONG).show();
    }
}
