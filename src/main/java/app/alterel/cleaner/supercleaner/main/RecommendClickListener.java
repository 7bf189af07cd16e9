/*
 * Main-screen button handler that fades the pressed view, then shows a LikeDialog with an icon
 * chosen from the app's package category.
 */
package app.alterel.cleaner.supercleaner.main;

import android.view.View;

import app.alterel.cleaner.supercleaner.dialog.LikeDialog;
import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class RecommendClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecommendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(this.activity.context, v, true);
        LikeDialog feedbackDialog = new LikeDialog(this.activity.context);
        feedbackDialog.show();
        // Feature 3 is Window.FEATURE_LEFT_ICON, so the category icon sits at the left of the
        // dialog's title.
        feedbackDialog.setFeatureDrawableResource(3, AppBranding.getIconRes(AppBranding.getPackageCategory(this.activity.context)));
    }
}
