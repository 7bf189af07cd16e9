/*
 * Handles the activate check box of AutoCleanUpActivity: it cancels the current alarm, writes the
 * new active flag, shows or hides the restart button and next-time text, and saves the settings at
 * once.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.widget.CompoundButton;

import app.alterel.cleaner.supercleaner.R;

final class ActivateCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AutoCleanUpActivity activity;

	ActivateCheckedListener(AutoCleanUpActivity autoCleanUpActivity) {
		activity = autoCleanUpActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking the box arms nothing here; a new alarm comes from scheduleAlarm, called by
		// onPause or the restart click.
		activity.cancelAlarm();
		if(isChecked) {
			activity.settings.setActive(true);
			activity.restartButton.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.tvNextTime).setVisibility(View.VISIBLE);
		} else {
			activity.settings.setActive(false);
			activity.restartButton.setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.tvNextTime).setVisibility(View.GONE);
			activity.cancelAlarm();
		}
		activity.settings.save(activity);
	}

}
