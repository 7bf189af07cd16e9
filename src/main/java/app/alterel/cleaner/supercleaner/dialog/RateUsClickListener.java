package app.alterel.cleaner.supercleaner.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * The on-click listener for the Rate Us button.
 * Gives visual feedback to the button and opens the app's Play Store page,
 * falling back to the web page when no market app is installed.
 */
final class RateUsClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final LikeDialog likeDialog;

    RateUsClickListener(LikeDialog d) {
        likeDialog = d;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(likeDialog.context, v, true); //visual feedback
        // The category selects which store details path is used.
        int cat = AppBranding.getPackageCategory(likeDialog.context);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        String path = AppBranding.getDetailsUrl(cat);

        // Tries the market scheme first, which opens an installed store app.
        goToMarket.setData(Uri.parse("market://" + path));
        try {
            likeDialog.context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market scheme. The same path is tried again as a Play
            // Store web address in a browser.
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/" + path));
            likeDialog.context.startActivity(goToMarket);
        }
    }
}
