/*
 * Second reveal step, posted extraDelay (850 ms) after ShowViewRunnable for the same index. It
 * makes views[index] visible and runs fadeInAlphaTile2; the element is looked up only when it
 * runs.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class PulseViewRunnable implements Runnable {
    final View[] views;
    final int index;
    final Context context;

    PulseViewRunnable(final View[] views, final int index, final Context context) {
        this.views = views;
        this.index = index;
        this.context = context;
    }

    @Override
    public final void run() {
        this.views[this.index].setVisibility(0);
        ViewAnimations.fadeInAlphaTile2(this.context, this.views[this.index]);
    }
}
