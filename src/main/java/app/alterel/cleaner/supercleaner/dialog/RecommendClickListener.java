package app.alterel.cleaner.supercleaner.dialog;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * The on-click listener for the (Recommend to friends) button.
 * Gives visual feedback to the button and shares a text with the app's Play Store link.
 */
final class RecommendClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final LikeDialog likeDialog;

    /**
     * Keeps the dialog so its stored context can be used on click.
     */
    RecommendClickListener(LikeDialog d) {
        likeDialog = d;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(likeDialog.context, v, true); //visual feedback

        int cat = AppBranding.getPackageCategory(likeDialog.context);
        // The share text always carries the web form of the link, so it opens on devices without a
        // store app.
        String path = "https://play.google.com/store/apps/" + AppBranding.getDetailsUrl(cat);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With type text/plain, the system offers apps that accept shared text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, likeDialog.context.getResources().getString(R.string.try_this_subject));
        // Blank lines around the link keep it on a line of its own in the shared message.
        intent.putExtra(Intent.EXTRA_TEXT,"\n"+likeDialog.context.getResources().getString(R.string.try_this_text)+
                "\n\n"+path+"\n\n");
        likeDialog.context.startActivity(intent);

    }
}
