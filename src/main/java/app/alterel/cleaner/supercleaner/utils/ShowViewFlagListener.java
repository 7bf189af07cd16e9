/*
 * Animation listener that makes the view VISIBLE at both start and end and keeps the static
 * ViewAnimations.fadeInRunning flag true while the animation runs.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewFlagListener implements Animation.AnimationListener {
    final View view;

    ShowViewFlagListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        ViewAnimations.fadeInRunning = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Made visible on start so the fade-in shows from its first frame and not only after it
        // ends.
        view.setVisibility(View.VISIBLE);
        ViewAnimations.fadeInRunning = true;
    }
}
