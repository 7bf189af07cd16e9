package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener to refresh the displayed list view after changing
 * the selected filters.
 *
 */
final class CheckedRefreshListener implements CompoundButton.OnCheckedChangeListener {

	final JunkFinderActivity activity;
    CheckedRefreshListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on every check and uncheck, including changes made in code; before results exist it
		// does nothing.
		if (activity.resultsShown) {
			activity.refreshList();
		}
    }
}
