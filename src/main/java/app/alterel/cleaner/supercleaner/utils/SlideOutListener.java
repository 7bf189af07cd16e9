/*
 * Animation listener that tags the view "slideout" and shows it while the animation runs. When the
 * animation ends it hides the view with GONE and sets the tag to "1.0".
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final View view;

    SlideOutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.setTag("1.0");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.setTag("slideout");
    }
}
