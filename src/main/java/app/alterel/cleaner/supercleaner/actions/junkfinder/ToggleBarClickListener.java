package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ToggleBarClickListener implements View.OnClickListener {
	final JunkFinderActivity activity;
	final Runnable toggleCallback;
    ToggleBarClickListener(JunkFinderActivity activity, Runnable toggleCallback) {
		super();
		this.activity = activity;
		this.toggleCallback = toggleCallback;
	}

	@Override
    public void onClick(final View v) {

        // If currently visible, leave the visibility change of activity.checkboxContainer
        // to the delayed callback and animate the views out.
        if (activity.checkboxContainer.getVisibility() == View.VISIBLE) {
        	// A 1 ms delay lets the hide callback run right after the slide animations have
        	// started.
        	activity.handler.postDelayed(toggleCallback, 1);
        	ViewAnimations.slideAndHide(activity.context, activity.checkboxContainer);
        	ViewAnimations.slide(activity.context, activity.showCheckboxesText);
            if (activity.deletedSizeText.getVisibility() == View.VISIBLE) {
            	ViewAnimations.animateFadeAlpha(activity.context, activity.deletedSizeText, false);
            }
            if (activity.findViewById(R.id.tvCheckedMB).getVisibility() == View.VISIBLE) {
            	ViewAnimations.animateFadeAlpha(activity.context, activity.findViewById(R.id.tvCheckedMB), false);
            }
        } else {
            // If not visible, make it invisible immediately, slide the clicked view and
            // toggle the container after a delay.
        	activity.checkboxContainer.setVisibility(View.INVISIBLE);

        	ViewAnimations.slideInFromBottom(activity.context, v);
            // 300 ms gives the slide-in time to run before the container is toggled.
            activity.handler.postDelayed(toggleCallback, 300);
        }
    }
}
