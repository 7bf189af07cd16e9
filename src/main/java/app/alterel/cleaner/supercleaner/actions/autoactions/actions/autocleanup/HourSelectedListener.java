/*
 * Writes the chosen hour spinner position, not the entry's value, into the activity's shared
 * settings; onPause then sees it differ from savedHour and reschedules.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.widget.AdapterView;

final class HourSelectedListener implements AdapterView.OnItemSelectedListener {
	final AutoCleanUpActivity activity;

	HourSelectedListener(AutoCleanUpActivity autoCleanUpActivity) {
		activity = autoCleanUpActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.settings.setHour(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}

}
