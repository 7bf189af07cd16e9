/*
 * Handles the main screen's info button: fades the pressed view as feedback, then opens the about
 * dialog with the main activity as its owner.
 */
package app.alterel.cleaner.supercleaner.main;

import android.view.View;

import app.alterel.cleaner.supercleaner.dialog.AboutDialogs;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class InfoClickListener implements View.OnClickListener {
    final MainActivity activity;

    InfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(this.activity.context, v, true);
        AboutDialogs.showAboutDialog(this.activity);
    }
}
