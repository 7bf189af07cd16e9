/*
 * Opens AppManagerActivity with the "whitelist" extra set when the add button is pressed. It
 * forwards the color extra this screen was started with, or transparent if there was none, and
 * then fades the title view. The settings screen reloads the whitelist in onResume when it is
 * shown again.
 */
package app.alterel.cleaner.supercleaner.actions.oneclicksettings;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class WhitelistAddClickListener implements View.OnClickListener {
    final OneClickCleanUpSettingsActivity activity;

    WhitelistAddClickListener(OneClickCleanUpSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity.context, AppManagerActivity.class);
        i.putExtra("app.alterel.cleaner.supercleaner.color", activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", Color.TRANSPARENT));
        i.putExtra("whitelist", true);
        activity.context.startActivity(i);

        View tv = activity.findViewById(R.id.tvTitle);
        ViewAnimations.animateFadeAlpha(activity.context, tv, false);
    }
}
