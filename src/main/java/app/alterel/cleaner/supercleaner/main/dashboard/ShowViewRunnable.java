/*
 * First reveal step, posted by RevealAnimator at revealDelays[index]. It makes the tile hidden as
 * INVISIBLE visible again (0 is View.VISIBLE) and fades it in with fadeInAlphaTile;
 * PulseViewRunnable follows 850 ms later.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ShowViewRunnable implements Runnable {
    final View[] views;
    final int index;
    final Context context;

    ShowViewRunnable(final View[] views, final int index, final Context context) {
        this.views = views;
        this.index = index;
        this.context = context;
    }

    @Override
    public final void run() {
        this.views[this.index].setVisibility(0);
        ViewAnimations.fadeInAlphaTile(this.context, this.views[this.index]);
    }
}
