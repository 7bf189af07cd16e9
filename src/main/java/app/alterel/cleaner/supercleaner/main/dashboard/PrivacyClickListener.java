/*
 * Launches the same AppManagerActivity as the app-manager button, with the colour extra plus a
 * boolean "privacy" set to true. That flag is the only thing that tells this launch apart from
 * AppManagerClickListener's.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;

final class PrivacyClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    PrivacyClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Intent privacyIntent = new Intent(this.context, AppManagerActivity.class);
        privacyIntent.putExtra("app.alterel.cleaner.supercleaner.color", owner.backgroundView.getColor());
        privacyIntent.putExtra("privacy", true);
        this.context.startActivity(privacyIntent);
    }
}
