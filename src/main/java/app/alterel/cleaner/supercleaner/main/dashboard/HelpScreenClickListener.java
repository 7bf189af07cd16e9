/*
 * Dismisses the first-start help overlay. The same instance is set on the overlay itself and on
 * the optimize button, and either click fades owner.helpScreen out through animateFadeAlpha with
 * false.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class HelpScreenClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    HelpScreenClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        ViewAnimations.animateFadeAlpha(this.context, owner.helpScreen, false);
    }
}
