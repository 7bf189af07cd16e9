/*
 * Closes the app-info panel when the black overlay is tapped, undoing AppIconRevealTask: the close
 * button and overlay are faded with the opposite flags, and the panel slides out downward.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class BlackOverlayClickListener implements View.OnClickListener {
    final AppIconClickListener iconClick;

    BlackOverlayClickListener(AppIconClickListener iconClick) {
        this.iconClick = iconClick;
    }

    @Override
    public void onClick(View overlay) {
        if (!ViewAnimations.fadeOutRunning && !ViewAnimations.slideOutRunning) {
            // The listener removes itself first, so further taps do nothing until the next icon
            // tap sets it again.
            iconClick.rootLayout.findViewById(R.id.vBlack).setOnClickListener(null);
            ViewAnimations.animateFadeAlpha(iconClick.context,
                    iconClick.rootLayout.findViewById(R.id.btnClose), true);
            ViewAnimations.fadeAlphaOnly(iconClick.context, overlay, true);
            ViewAnimations.animateFadeAlpha(iconClick.context,
                    iconClick.rootLayout.findViewById(R.id.vBlack), false);
            ViewAnimations.slideOutFromBottom(iconClick.context, iconClick.panel);
        }
    }
}
