/*
 * Click handler that hides the info panel, storage selector, size spinner and find button, then
 * starts the scan through the activity.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;

/**
 * Listener that hides the info and option views and starts the scan.
 *
 */
final class HideInfoClickListener implements View.OnClickListener {
	final JunkFinderActivity activity;
    HideInfoClickListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {

		activity.findViewById(R.id.infoView).setVisibility(View.GONE);
		activity.findViewById(R.id.lilaSelectStorages).setVisibility(View.GONE);
		activity.sizeSpinner.setVisibility(View.GONE);
		activity.findButton.setVisibility(View.GONE);

		// The controls are gone before the scan starts, so the find button cannot be pressed again
		// while it runs.
		activity.startScan();
    }
}
