/*
 * Handles the battery-stats button by fading the pressed button with fadeAlphaOnly. It then asks
 * ResultPanels to show panel 3 inside owner.resultScreen with a null result, unlike the memory and
 * storage panels, which pass data.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.main.result.ResultPanels;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class BatteryClickListener implements View.OnClickListener {
    final Context context;
    final DashboardController owner;

    BatteryClickListener(final DashboardController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        ViewAnimations.fadeAlphaOnly(this.context, view, true);
        ResultPanels.showPanel(this.context, owner.resultScreen, 3, null);
    }
}
