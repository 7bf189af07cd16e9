package app.alterel.cleaner.supercleaner.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * The on-click listener for the Facebook button.
 * Gives visual feedback to the button and opens the app's page on Facebook.
 */
final class FacebookClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final LikeDialog likeDialog;

    /**
     * Keeps the dialog so its stored context can be used on click.
     */
    FacebookClickListener(LikeDialog d) {
        likeDialog = d;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(likeDialog.context, v, true); //visual feedback
        // A VIEW intent for a web address, handled by any browser or Facebook app that accepts it.
        likeDialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sample-app-page/")));
    }
}
