/*
 * Runnable that fades the activity's checkbox container in when it is not visible, invisible
 * included, and out when it is, judged by its visibility at the moment it runs.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * Runnable which toggles the main checkbox container view's visibility.
 *
 */
final class ToggleViewRunnable implements Runnable {
	final JunkFinderActivity activity;
    ToggleViewRunnable(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void run() {
		ViewAnimations.animateFadeAlpha(activity.context,
				activity.checkboxContainer, activity.checkboxContainer.getVisibility() != View.VISIBLE);
    }
}
