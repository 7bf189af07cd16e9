/*
 * Writes the chosen minute spinner position, not the entry's value, into the activity's shared
 * settings; onPause then sees it differ from savedMinute and reschedules.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.view.View;
import android.widget.AdapterView;

final class MinuteSelectedListener implements AdapterView.OnItemSelectedListener {
	final AutoCleanUpActivity activity;

	MinuteSelectedListener(AutoCleanUpActivity autoCleanUpActivity) {
		activity = autoCleanUpActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.settings.setMinute(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}

}
