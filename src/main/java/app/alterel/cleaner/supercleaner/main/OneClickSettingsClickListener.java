/*
 * Opens the one-click clean-up settings screen from the settings activity, forwarding the color
 * extra that SettingsClickListener put on this activity's intent.
 */
package app.alterel.cleaner.supercleaner.main;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;

final class OneClickSettingsClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    OneClickSettingsClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent oneTouchAppsSelectionIntent = new Intent(this.activity.context, OneClickCleanUpSettingsActivity.class);
        // The extra is copied only when present, so the 0 default is never forwarded; without it
        // the target gets no extra at all rather than 0.
        if (this.activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
            oneTouchAppsSelectionIntent.putExtra("app.alterel.cleaner.supercleaner.color", this.activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", 0));
        }

        this.activity.context.startActivity(oneTouchAppsSelectionIntent);
    }
}
