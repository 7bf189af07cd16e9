/*
 * Opens OneClickCleanUpSettingsActivity from the one-click settings button after fading the
 * button, passing the background colour under the shared "app.alterel.cleaner.supercleaner.color"
 * extra. Changes made there reach the next cleanup because OneClickResultRunnable loads the
 * whitelist store again before cleaning.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.oneclicksettings.OneClickCleanUpSettingsActivity;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class OneClickSettingsClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    OneClickSettingsClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        ViewAnimations.fadeAlphaOnly(this.context, view, true);
        final Intent oneClickIntent = new Intent(this.context, OneClickCleanUpSettingsActivity.class);
        oneClickIntent.putExtra("app.alterel.cleaner.supercleaner.color", owner.backgroundView.getColor());
        this.context.startActivity(oneClickIntent);
    }
}
