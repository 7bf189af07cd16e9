/*
 * Animation listener that acts only on start: it requests a layout pass and makes the view
 * VISIBLE, leaving the end and repeat callbacks empty.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewOnStartListener implements Animation.AnimationListener {
    final View view;

    ShowViewOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
    }
}
