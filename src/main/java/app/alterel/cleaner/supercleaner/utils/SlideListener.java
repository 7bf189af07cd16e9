/*
 * Animation listener whose callbacks do nothing, attached by ViewAnimations.slide; it changes no
 * view and no shared flag.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.animation.Animation;

final class SlideListener implements Animation.AnimationListener {
	public SlideListener() {
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
