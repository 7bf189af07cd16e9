/*
 * Animation listener that holds ViewAnimations.slideInRunning true from start to end, so
 * slideInFromBottom skips starting an overlapping slide.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.animation.Animation;

final class SlideInFromBottomListener implements Animation.AnimationListener {

	public void onAnimationEnd(Animation animation) {
		ViewAnimations.slideInRunning = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		ViewAnimations.slideInRunning = true;
	}
}
