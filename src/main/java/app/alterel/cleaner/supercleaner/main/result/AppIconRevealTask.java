/*
 * Runs after a delay following an icon tap and brings in the app-info panel: the overlay and close
 * button are faded with opposite flags, and the panel slides up from the bottom.
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class AppIconRevealTask implements Runnable {
    final AppIconClickListener iconClick;

    AppIconRevealTask(AppIconClickListener iconClick) {
        this.iconClick = iconClick;
    }

    @Override
    public void run() {
        // Skipped while a fade-out is still running, so a close in progress is not overridden by a
        // reopen.
        if (!ViewAnimations.fadeOutRunning) {
            ViewAnimations.animateFadeAlpha(iconClick.context,
                    iconClick.rootLayout.findViewById(R.id.vBlack), true);
            ViewAnimations.animateFadeAlpha(iconClick.context,
                    iconClick.rootLayout.findViewById(R.id.btnClose), false);
            ViewAnimations.slideInFromBottom(iconClick.context, iconClick.panel);
        }
    }
}
