/*
 * Closes the result overlay: it resets the static MainActivity.resultState to 0, fades the close
 * button, then slides owner.resultScreen out. That is the same slide-out the
 * "back_pressed_close_result" event performs.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.view.View;

import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class CloseClickListener implements View.OnClickListener {
    final DashboardController owner;

    CloseClickListener(final DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        MainActivity.resultState = 0;
        ViewAnimations.fadeAlphaOnly(owner.context, view, true);
        ViewAnimations.slideOut(owner.context, owner.resultScreen);
    }
}
