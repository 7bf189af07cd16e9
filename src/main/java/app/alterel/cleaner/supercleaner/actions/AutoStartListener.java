/*
 * Opens the auto-start manager screen on click, and passes along the color extra from the clean-up
 * screen's own launch intent when that intent carries one.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.autostartmanager.AutoStartManagerActivity;

final class AutoStartListener implements View.OnClickListener
{
    final CleanUpActivity activity;

    AutoStartListener(CleanUpActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, AutoStartManagerActivity.class);
        // The extra is copied only when it is present, so otherwise the new intent has no color
        // extra at all; the 0 fallback is never read because hasExtra was checked first.
        if(activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
            intent.putExtra("app.alterel.cleaner.supercleaner.color", activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", 0));
        }

        activity.startActivity(intent);
    }
}
