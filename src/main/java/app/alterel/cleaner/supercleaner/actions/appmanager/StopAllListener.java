/*
 * Stops the selected apps through the adapter, reloads the list and clears the check-all box.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;

final class StopAllListener implements View.OnClickListener {
    final AppManagerActivity activity;

    StopAllListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(android.view.View view) {
        // Stop selected apps
        this.activity.adapter.stopSelectedApps();
        // The list is reloaded so that the rows reflect the stopped apps.
        activity.loadApps();
        // Uncheck check all box
        activity.checkAllBox.setChecked(false);
    }
}
