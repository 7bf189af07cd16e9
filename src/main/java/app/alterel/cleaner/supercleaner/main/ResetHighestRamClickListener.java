/*
 * Settings button handler that resets the stored highest-RAM record: it loads a StatsStore, sets
 * the best position back to 1, clears the highest-RAM flag, saves, and confirms with a toast.
 */
package app.alterel.cleaner.supercleaner.main;

import android.view.View;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;

final class ResetHighestRamClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    ResetHighestRamClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        StatsStore stats = new StatsStore(this.activity.context);
        stats.setBestPosition(1);
        stats.setHighestRamFlag(false);
        stats.save(false);
        Toast.makeText(this.activity.context, this.activity.context.getString(R.string.done), Toast.LENGTH_LONG).show();
    }
}
