/*
 * Starts AutoCleanersActivity when the auto-cleanup button is clicked. The background colour is
 * read at click time and passed under the same "app.alterel.cleaner.supercleaner.color" extra that
 * the other launcher listeners use. The clicked view itself is ignored.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanersActivity;

final class AutoCleanClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    AutoCleanClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Intent autoCleanIntent = new Intent(this.context, AutoCleanersActivity.class);
        autoCleanIntent.putExtra("app.alterel.cleaner.supercleaner.color", owner.backgroundView.getColor());
        this.context.startActivity(autoCleanIntent);
    }
}
