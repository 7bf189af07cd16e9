/*
 * Opens the storage summary when the first storage ring is tapped. It builds a CleanResult from
 * SizeFormatter.getStorageSummary, fades freeSpaceView and shows panel 1 in the result screen.
 * SecondInfoSpaceClickListener does the same for sdCardView.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.view.View;

import app.alterel.cleaner.supercleaner.main.result.CleanResult;
import app.alterel.cleaner.supercleaner.main.result.ResultPanels;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class InfoSpaceClickListener implements View.OnClickListener {

    final DashboardController owner;

    InfoSpaceClickListener(final DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final CleanResult result = SizeFormatter.getStorageSummary();
        ViewAnimations.fadeAlphaOnly(owner.context, owner.freeSpaceView, true);
        ResultPanels.showPanel(owner.context, owner.resultScreen, 1, result);
    }
}
