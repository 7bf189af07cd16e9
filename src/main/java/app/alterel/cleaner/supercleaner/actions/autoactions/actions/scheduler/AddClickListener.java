package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;

/**
 * Add button: opens the edit screen for a new schedule; the colour extra is passed on only when
 * the manager received one.
 */
final class AddClickListener implements View.OnClickListener {
    final SchedulerManagerActivity activity;

    AddClickListener(SchedulerManagerActivity managerActivity) {
        activity = managerActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, SchedulerEditActivity.class);
        if (activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
            // The default 0 is never used, since hasExtra was checked; without the check an absent
            // colour would be passed on as 0.
            i.putExtra("app.alterel.cleaner.supercleaner.color", activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", 0));
        }
        activity.startActivity(i);
    }
}
