/*
 * Tapping the memory ring fades it and shows result panel 4, filled with
 * AppUtils.getRunningAppInfos. That list is collected on the main thread at click time, before the
 * panel opens.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.view.View;

import app.alterel.cleaner.supercleaner.main.result.ResultPanels;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class RingClickListener implements View.OnClickListener {
    final DashboardController owner;

    RingClickListener(final DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        ViewAnimations.fadeAlphaOnly(owner.context, owner.ringView, true);
        ResultPanels.showPanel(owner.context, owner.resultScreen, 4, AppUtils.getRunningAppInfos(owner.context));
    }
}
