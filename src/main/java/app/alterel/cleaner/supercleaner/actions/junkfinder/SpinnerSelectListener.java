package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener to refresh the list as soon as a new item in a spinner was selected.
 *
 */
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final JunkFinderActivity activity;
    SpinnerSelectListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Before results exist, selecting an item does nothing.
        if (activity.resultsShown) {
            activity.refreshList();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing
    }
}
