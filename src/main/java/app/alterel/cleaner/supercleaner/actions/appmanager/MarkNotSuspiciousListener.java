/*
 * Marks all selected apps as not suspicious by adding them to the pending list in privacy mode,
 * saves that list, reloads the app list and clears the check-all box.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;

final class MarkNotSuspiciousListener implements View.OnClickListener {
    final AppManagerActivity activity;

    MarkNotSuspiciousListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(android.view.View view) {
        // Mark all selected apps as not suspicious
        AppActions.applyToSelected(this.activity.adapter.getSelectedPackages(), activity, this.activity.pendingPackages, this.activity.adapter.getApps(), 1);
        activity.loadApps();
        // Uncheck check all box
        activity.checkAllBox.setChecked(false);
    }
}
