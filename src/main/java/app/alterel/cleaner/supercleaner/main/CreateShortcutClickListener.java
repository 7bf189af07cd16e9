/*
 * Click handler on the settings screen that adds a launcher shortcut, using the settings
 * activity's context field, which that activity sets to itself in onCreate.
 */
package app.alterel.cleaner.supercleaner.main;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

final class CreateShortcutClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    CreateShortcutClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        DisplayUtils.addLauncherShortcut(this.activity.context);
    }
}
