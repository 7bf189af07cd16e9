package app.alterel.cleaner.supercleaner.main;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Sets the first-start flag again and closes the settings, so the dashboard shows its help
 * overlay when it resumes.
 */
final class ShowHelpClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    ShowHelpClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Mode 0 is MODE_PRIVATE. The name must match WhitelistStore's preferences.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("AshPreferences", 0).edit();
        editor.putBoolean("firstStart", true);
        // commit runs before finish, so the flag is stored before the dashboard resumes and reads
        // it.
        editor.commit();
        this.activity.finish();
    }
}
