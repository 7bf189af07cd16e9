/*
 * Click handler that fades the clicked view and then asks the junk filter to start a scan with the
 * activity's context.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class StartScanClickListener implements View.OnClickListener {
    final JunkFinderActivity activity;
    StartScanClickListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        // Fade the clicked view.
        ViewAnimations.fadeAlphaOnly(activity.context, v, true);

        JunkFilter.startScan(activity.context);
    }
}
