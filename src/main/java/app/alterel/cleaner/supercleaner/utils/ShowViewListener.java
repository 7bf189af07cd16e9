/*
 * Animation listener that sets the view VISIBLE when the animation starts and again when it ends,
 * with no shared flags; repeats are ignored.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewListener implements Animation.AnimationListener {
    final View view;

    ShowViewListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Visible at start so the view is drawn while the animation runs.
        view.setVisibility(View.VISIBLE);
    }
}
