/*
 * Responds to the disable-all text with an alpha fade, asks the adapter to refresh its selection,
 * and reloads the app list from the cached items.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class DisableAllListener implements View.OnClickListener
{
    final AppManagerActivity activity;

    DisableAllListener(AppManagerActivity appManager)
    {
        this.activity = appManager;
    }

    public final void onClick(View view)
    {
        ViewAnimations.fadeAlphaOnly(activity.activityContext, view, true);
        activity.adapter.refreshSelection();

        // Reload the list
        activity.loadApps();
    }
}
