/*
 * Opens the junk finder screen on click, forwarding the color extra from this screen's intent when
 * present, and then shows the interstitial ad if it has already loaded.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.junkfinder.JunkFinderActivity;

final class JunkFinderListener implements View.OnClickListener
{

    final CleanUpActivity activity;

    JunkFinderListener(CleanUpActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, JunkFinderActivity.class);
        // The color is copied only when the launching intent has it; the 0 default is never used
        // because hasExtra is checked first.
        if(activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
            intent.putExtra("app.alterel.cleaner.supercleaner.color", activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color", 0));
        }

        activity.startActivity(intent);
        // The ad is shown after startActivity is called, and no new ad is requested, so this
        // reuses the single ad from CleanUpActivity.
        if (activity.interstitialAd.isLoaded())
        {
            activity.interstitialAd.show();
        }
    }
}
