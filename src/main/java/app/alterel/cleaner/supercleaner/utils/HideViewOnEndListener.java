/*
 * Animation listener that only sets the view to GONE once the animation ends, leaving it as it was
 * while the animation runs; its start and repeat callbacks do nothing.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnEndListener implements Animation.AnimationListener {
    final View view;

    HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
