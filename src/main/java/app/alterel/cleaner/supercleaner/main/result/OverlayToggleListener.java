/*
 * Closes a panel over the vBlack overlay when the clicked view is tapped: the view and overlay
 * fade, the close button returns and panelLayout slides out. It mirrors OverlayDismissListener,
 * but guards only against a running fade-out, not a running slide-out, and does not detach itself,
 * so it stays active for later taps.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class OverlayToggleListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout rootLayout;
    final RelativeLayout panelLayout;

    OverlayToggleListener(Context context, RelativeLayout rootLayout, RelativeLayout panelLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.panelLayout = panelLayout;
    }

    @Override
    public void onClick(View v) {
        if (!ViewAnimations.fadeOutRunning) {
            ViewAnimations.fadeAlphaOnly(context, v, true);
            ViewAnimations.animateFadeAlpha(context, rootLayout.findViewById(R.id.vBlack), false);
            ViewAnimations.animateFadeAlpha(context, rootLayout.findViewById(R.id.btnClose), true);
            ViewAnimations.slideOutFromBottom(context, panelLayout);
        }
    }
}
