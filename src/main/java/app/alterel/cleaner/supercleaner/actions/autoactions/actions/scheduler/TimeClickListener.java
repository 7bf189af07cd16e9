/*
 * Handles the settings page's arrow: it fades the arrow and turns the editor's pager back to the
 * first page, the time page.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class TimeClickListener implements View.OnClickListener {
	
    final SchedulerSettingsView owner;
    
    TimeClickListener(SchedulerSettingsView settingsView) {
        owner = settingsView;
    }

    @Override
    public final void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(owner.context, view, true);
		SchedulerEditActivity.selectPage(0);
    }
}
