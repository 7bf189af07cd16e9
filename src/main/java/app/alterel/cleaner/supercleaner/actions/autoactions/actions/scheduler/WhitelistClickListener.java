/*
 * Handles the settings page's whitelist button: it fades the button and opens AppManagerActivity
 * with the "whitelist" flag set and the edit screen's colour passed on.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class WhitelistClickListener implements View.OnClickListener {
    final SchedulerSettingsView owner;

    WhitelistClickListener(SchedulerSettingsView settingsView) {
        owner = settingsView;
    }

    @Override
    public final void onClick(View view) {		
		ViewAnimations.fadeAlphaOnly(owner.context, view, true);
        Intent intent = new Intent(owner.context, AppManagerActivity.class);
        // This is the static colour taken from the edit screen's intent, or 0 when none was given.
        intent.putExtra("app.alterel.cleaner.supercleaner.color", SchedulerEditActivity.color);
        intent.putExtra("whitelist", true);
        owner.context.startActivity(intent);
    }
}
