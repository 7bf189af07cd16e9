/*
 * Applies the check-all box to every app in the adapter: each item's checked flag is set, and the
 * adapter's selected-package list gains or loses that package, after which the visible rows are
 * redrawn.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.widget.CompoundButton;

final class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final AppManagerActivity activity;

    CheckAllListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean flag) {
        // If the adapter has no app list yet, the rows are still invalidated, but nothing is
        // changed.
        if (this.activity.adapter.getApps() != null) {
            for (AppInfo appItem : this.activity.adapter.getApps()) {
                appItem.setChecked(flag);
                if(!flag) {
                    this.activity.adapter.getSelectedPackages().remove(appItem.getPackageName());
                } else {
                    // The contains check keeps a package from being added twice when some items
                    // were already selected.
                    if(!this.activity.adapter.getSelectedPackages().contains(appItem.getPackageName())) {
                        this.activity.adapter.getSelectedPackages().add(appItem.getPackageName());
                    }
                }
            }
        }
        // The items are changed directly rather than through a data-set notification, so the views
        // must be redrawn to show the new check states.
        activity.appListView.invalidateViews();
    }
}
