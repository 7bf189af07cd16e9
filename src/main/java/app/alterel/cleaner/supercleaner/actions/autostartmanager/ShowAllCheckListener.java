/*
 * Switches the autostart list between all boot-related packages and user packages when the
 * show-all box changes. Setting the adapter again makes the ListView rebuild its rows from the new
 * list.
 */
package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.widget.CompoundButton;

final class ShowAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutoStartManagerActivity activity;

    ShowAllCheckListener(AutoStartManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.setShowAll(isChecked);
        activity.listView.setAdapter(activity.adapter);
    }
}
