/*
 * Fades the end-apps result pane out to GONE when clicked, reaching the activity through the
 * ProcessCleanListener that installed it.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ProcessResultHideListener implements View.OnClickListener
{
    /**
     * Holds the listener only to reach its activity's context and end-apps pane.
     */
    final ProcessCleanListener processClickListener;

    ProcessResultHideListener(ProcessCleanListener processClickListener)
    {
        this.processClickListener = processClickListener;
    }

    public final void onClick(android.view.View view)
    {
        ViewAnimations.animateFade(processClickListener.activity.context, processClickListener.activity.endAppsResultLayout, false, View.GONE);
    }
}
