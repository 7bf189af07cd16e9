/*
 * Opens AppManagerActivity when the dashboard's app-manager button is clicked. The current colour
 * of owner.backgroundView goes along under the "app.alterel.cleaner.supercleaner.color" extra. The
 * colour is read at click time, so it matches whatever the background shows at that moment.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;

final class AppManagerClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    AppManagerClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Intent appsIntent = new Intent(this.context, AppManagerActivity.class);
        appsIntent.putExtra("app.alterel.cleaner.supercleaner.color", owner.backgroundView.getColor());
        this.context.startActivity(appsIntent);
    }
}
