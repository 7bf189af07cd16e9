/*
 * Animation listener that sets ViewAnimations.fadeOutRunning true on start; on end it sets the
 * view to GONE and then clears the flag.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideViewFlagOnEndListener implements Animation.AnimationListener {
    final View view;

    HideViewFlagOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // The flag is static, so if two of these animations overlap, the first to end clears it
        // for both.
        ViewAnimations.fadeOutRunning = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ViewAnimations.fadeOutRunning = true;
    }
}
