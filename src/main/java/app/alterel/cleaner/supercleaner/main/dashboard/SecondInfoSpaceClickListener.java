/*
 * Tapping the second storage ring shows the same panel 1, with the same storage summary, as
 * InfoSpaceClickListener; only the ring that fades differs. The summary is built fresh on each
 * tap, before the fade starts.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.view.View;

import app.alterel.cleaner.supercleaner.main.result.CleanResult;
import app.alterel.cleaner.supercleaner.main.result.ResultPanels;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class SecondInfoSpaceClickListener implements View.OnClickListener {

    final DashboardController owner;

    SecondInfoSpaceClickListener(final DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final CleanResult result = SizeFormatter.getStorageSummary();
        ViewAnimations.fadeAlphaOnly(owner.context, owner.sdCardView, true);
        ResultPanels.showPanel(owner.context, owner.resultScreen, 1, result);
    }
}
