/*
 * Main-screen settings button handler: fades the pressed view, then starts UserSettingsActivity
 * with DashboardController.savedColor under the color extra, which that screen later forwards to
 * the one-click settings screen.
 */
package app.alterel.cleaner.supercleaner.main;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.main.dashboard.DashboardController;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(this.activity.context, v, true);
        Intent intent = new Intent(this.activity, UserSettingsActivity.class);
        intent.putExtra("app.alterel.cleaner.supercleaner.color", DashboardController.savedColor);
        this.activity.startActivity(intent);
    }
}
