/*
 * Undoes what DelayedOverlayRunnable set up when the vBlackRam overlay is tapped: the overlay
 * lifts, the close button and detail layout come back, and the app info panel slides away.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class OverlayDismissListener implements View.OnClickListener {
    final DelayedOverlayRunnable parent;

    OverlayDismissListener(DelayedOverlayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while ViewAnimations reports a fade-out or slide-out in progress, so
        // the reverse animations never start over the forward ones.
        if (!ViewAnimations.fadeOutRunning && !ViewAnimations.slideOutRunning) {
            // Detaching first makes later taps do nothing until DelayedOverlayRunnable attaches a
            // new listener; v is the vBlackRam view itself, as this listener is only set on it.
            parent.parent.rootLayout.findViewById(R.id.vBlackRam).setOnClickListener(null);
            ViewAnimations.fadeAlphaOnly(parent.parent.context, v, true);
            ViewAnimations.animateFadeAlpha(parent.parent.context, parent.parent.rootLayout.findViewById(R.id.vBlackRam), false);
            ViewAnimations.animateFadeAlpha(parent.parent.context, parent.parent.rootLayout.findViewById(R.id.btnClose), true);
            ViewAnimations.slideInFromBottom(parent.parent.context, parent.parent.detailLayout);
            ViewAnimations.slideOutFromBottom(parent.parent.context, parent.parent.listLayout);
        }
    }
}
