/*
 * Launches CleanUpActivity from the clean-up button. The intent carries the colour that
 * owner.backgroundView shows at the moment of the click, under
 * "app.alterel.cleaner.supercleaner.color". It is started through the context DashboardController
 * received.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.CleanUpActivity;

final class CleanUpClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    CleanUpClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        Intent cleanUpIntent = new Intent(this.context, CleanUpActivity.class);
        cleanUpIntent.putExtra("app.alterel.cleaner.supercleaner.color", owner.backgroundView.getColor());
        this.context.startActivity(cleanUpIntent);
    }
}
