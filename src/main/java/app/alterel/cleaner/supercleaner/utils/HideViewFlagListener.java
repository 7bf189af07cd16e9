/*
 * Animation listener that keeps ViewAnimations.slideOutRunning true while the animation plays and
 * hides the view with GONE when it ends.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideViewFlagListener implements Animation.AnimationListener {
    final View view;

    HideViewFlagListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is static and shared, so when animations using this listener overlap, the first
        // one to end clears it for all.
        ViewAnimations.slideOutRunning = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ViewAnimations.slideOutRunning = true;
    }
}
