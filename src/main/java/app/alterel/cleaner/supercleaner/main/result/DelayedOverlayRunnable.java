/*
 * Runs the delayed half of an icon tap: it dims the screen with the vBlackRam overlay, fades the
 * close button, slides the detail layout out and the app info panel in, then makes the overlay
 * tappable so the steps can be undone.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class DelayedOverlayRunnable implements Runnable {
    final AppIconClickListener2 parent;

    DelayedOverlayRunnable(AppIconClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ViewAnimations.animateFadeAlpha(parent.context, parent.rootLayout.findViewById(R.id.vBlackRam), true);
        ViewAnimations.animateFadeAlpha(parent.context, parent.rootLayout.findViewById(R.id.btnClose), false);
        ViewAnimations.slideOutFromBottom(parent.context, parent.detailLayout);
        // A fresh OverlayDismissListener is attached on every run, because that listener detaches
        // itself when it acts.
        parent.rootLayout.findViewById(R.id.vBlackRam).setOnClickListener(new OverlayDismissListener(this));
        parent.listLayout.setVisibility(View.VISIBLE);
        ViewAnimations.slideInFromBottom(parent.context, parent.listLayout);
    }
}
