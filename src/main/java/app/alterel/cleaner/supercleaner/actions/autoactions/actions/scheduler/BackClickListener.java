/*
 * Handles the settings page's start button: it fades the button, sends "back pressed" through
 * EventDispatcher and marks the edit screen as finishing.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.view.View;

import app.alterel.cleaner.supercleaner.events.EventDispatcher;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class BackClickListener implements View.OnClickListener {
    final SchedulerSettingsView owner;

    BackClickListener(SchedulerSettingsView settingsView) {
        owner = settingsView;
    }

    @Override
    public final void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(owner.context, view, true);
    	EventDispatcher.dispatch("back pressed");
        // Once the flag is set, the edit screen's onDestroy skips its save and dispatches "load"
        // instead.
        SchedulerEditActivity.finishing = true;
    }
}
