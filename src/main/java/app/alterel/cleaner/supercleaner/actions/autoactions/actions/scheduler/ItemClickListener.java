/*
 * Starts SchedulerEditActivity for the tapped row and passes only that Schedule's id under "id".
 * Unlike the add button, it passes no colour extra.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap: opens the edit screen for the tapped schedule by its "id".
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SchedulerManagerActivity activity;

    ItemClickListener(SchedulerManagerActivity managerActivity) {
        activity = managerActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity, SchedulerEditActivity.class);
        // The row's Schedule is fetched through the adapter, so the adapter must hold Schedule
        // items for this cast to work.
        i.putExtra("id", ((Schedule) parent.getItemAtPosition(position)).getId());
        activity.startActivity(i);
    }
}
