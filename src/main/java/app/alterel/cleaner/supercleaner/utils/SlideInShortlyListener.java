/*
 * Animation listener with empty callbacks, attached by ViewAnimations.slideInShortly; the
 * animation runs as it would with no listener.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.view.animation.Animation;

final class SlideInShortlyListener implements Animation.AnimationListener {
	public SlideInShortlyListener() {
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
