/*
 * Opens SchedulerManagerActivity from the menu screen. The colour extra is copied only when the
 * menu's intent has it, so an absent extra stays absent rather than arriving as 0.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;

final class StartSchedulersClickListener implements View.OnClickListener {
	final AutoCleanersActivity activity;

	StartSchedulersClickListener(AutoCleanersActivity autoCleanersActivity) {
		activity = autoCleanersActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent i=new Intent(activity.context,SchedulerManagerActivity.class);
		if(activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
			i.putExtra("app.alterel.cleaner.supercleaner.color",activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color",0));
		}
		activity.context.startActivity(i);
	}

}
