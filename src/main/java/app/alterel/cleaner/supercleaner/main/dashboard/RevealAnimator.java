/*
 * Staggers the appearance of the dashboard's five tiles. Each tile gets a ShowViewRunnable at its
 * delay and a PulseViewRunnable extraDelay later, both on a Handler for the calling thread's
 * looper.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public final class RevealAnimator {
    static int revealDelays[];

    static int baseDelay = 600;
    static int extraDelay = 850;

    static {
        // Static initializers run in text order, so baseDelay is already 600 here; the table is
        // computed once. reveal uses only the first five entries, 600, 720, 720, 850 and 850 ms,
        // with pulses at 1450, 1570, 1570, 1700 and 1700 ms.
        RevealAnimator.revealDelays = new int[]{RevealAnimator.baseDelay, RevealAnimator.baseDelay + 120, RevealAnimator.baseDelay + 120, RevealAnimator.baseDelay + 250, RevealAnimator.baseDelay + 250, RevealAnimator.baseDelay + 300, RevealAnimator.baseDelay + 350, RevealAnimator.baseDelay + 400, RevealAnimator.baseDelay + 400, RevealAnimator.baseDelay + 500, RevealAnimator.baseDelay + 600, RevealAnimator.baseDelay + 600, RevealAnimator.baseDelay + 700};
    }

    // Hides the first five views, then shows each one after its delay and runs a second animation later
    public static void reveal(final Context ctx, View[] views) {
        // 4 is View.INVISIBLE, which hides the tiles but keeps their layout space.
        for (int i = 0; i < 5; ++i) {
            views[i].setVisibility(4);
        }
        Handler handler = new Handler();
        for (int i = 0; i < 5; ++i) {
            handler.postDelayed(new ShowViewRunnable(views, i, ctx), RevealAnimator.revealDelays[i]);
            handler.postDelayed(new PulseViewRunnable(views, i, ctx), RevealAnimator.revealDelays[i] + extraDelay);
        }
    }
}
