/*
 * Animation listener that applies the given visibility value to the view when the animation ends
 * and then requests a layout pass; start and repeat do nothing.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class SetVisibilityOnEndListener implements Animation.AnimationListener {
    final View view;
    final int visibility;

    SetVisibilityOnEndListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(visibility);
        // Requests a layout pass so that parents measure the view again after its visibility
        // changes.
        view.requestLayout();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
