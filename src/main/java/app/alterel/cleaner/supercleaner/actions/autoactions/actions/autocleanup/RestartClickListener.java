/*
 * Handles the restart button: saves the current choices, rearms the repeating alarm and starts one
 * clean-up at once.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class RestartClickListener implements View.OnClickListener {
	final AutoCleanUpActivity activity;

	RestartClickListener(AutoCleanUpActivity autoCleanUpActivity) {
		activity = autoCleanUpActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.saveSettings();
		activity.settings.save(activity);

		// Cancelling first leaves no alarm when the settings are inactive, because scheduleAlarm
		// then arms nothing.
		activity.cancelAlarm();
		activity.scheduleAlarm();

		//Run now
		activity.startService(new Intent(activity, AutoCleanService.class));
		ViewAnimations.fadeAlphaOnly(activity.context, view, true);
		ViewAnimations.fadeAlphaOnly(activity.context, activity.findViewById(R.id.tvNextTime), true);
	}

}
