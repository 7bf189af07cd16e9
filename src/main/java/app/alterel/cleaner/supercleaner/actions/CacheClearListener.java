/*
 * Handles the clear-cache button. It hides any result pane that is visible, frees the storage
 * cache, writes the outcome into the cache pane and fades that pane in. It also wires the pane so
 * that a tap hides it again, and shows an interstitial ad if one is ready.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.view.View;
import android.widget.LinearLayout;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class CacheClearListener implements View.OnClickListener {
    final CleanUpActivity activity;

    CacheClearListener(CleanUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // All three result panes are faded out first, so after a click only the cache outcome is
        // visible; panes that are already hidden are left untouched.
        if (activity.endAppsResultLayout.getVisibility() == LinearLayout.VISIBLE) {
            ViewAnimations.animateFade(activity.context, activity.endAppsResultLayout, false, View.GONE);
        }
        if (activity.cacheResultLayout.getVisibility() == LinearLayout.VISIBLE) {
            ViewAnimations.animateFade(activity.context, activity.cacheResultLayout, false, View.GONE);
        }
        if (activity.historyResultLayout.getVisibility() == LinearLayout.VISIBLE) {
            ViewAnimations.animateFade(activity.context, activity.historyResultLayout, false, View.GONE);
        }

        // Clear the cache
        String result = AppUtils.freeStorageCache(activity.getApplicationContext());

        // Prepare result text
        if (result.charAt(0) == '0') {
            // A result whose first character is '0' is shown as the all-done message; any other
            // result is appended after the cleared-cache label.
            activity.cacheResultText.setText(activity.getString(R.string.all_done));
        } else {
            activity.cacheResultText.setText(activity.getString(R.string.cleared_cache) + ": " + result);
        }
        // A new hide listener is attached on each click; it reaches the pane through this
        // listener's activity field, so a tap on the pane fades it back to GONE.
        activity.cacheResultLayout.setOnClickListener(new CacheResultHideListener(CacheClearListener.this));
        ViewAnimations.animateFade(activity.context, activity.cacheResultLayout, true, View.GONE);

        // No ad is requested here; the ad is shown only if the one requested in
        // CleanUpActivity.onCreate has finished loading by now.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
