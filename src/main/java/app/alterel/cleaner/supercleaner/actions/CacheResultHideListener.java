/*
 * Fades the cache result pane out to GONE when clicked, reaching the activity through the
 * CacheClearListener that installed it.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class CacheResultHideListener implements View.OnClickListener
{
    /**
     * Holds the listener only to read its activity's context and cache pane.
     */
    final CacheClearListener cacheClickListener;

    CacheResultHideListener(CacheClearListener cacheClickListener)
    {
        this.cacheClickListener = cacheClickListener;
    }

    public final void onClick(android.view.View view)
    {
        ViewAnimations.animateFade(cacheClickListener.activity.context, cacheClickListener.activity.cacheResultLayout, false, View.GONE);
    }
}
