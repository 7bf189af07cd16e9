/*
 * Finishes a one-click cleanup 3000 ms after the finger lift in OneClickTouchListener, using the
 * process names captured at the touch. It reloads the whitelist, cleans through
 * AppUtils.cleanAndCollect, refreshes the memory ring and the last-action text, and shows panel 0
 * with the closed applications. When the stored recommend state is 2 it shows a LikeDialog, and it
 * finally dispatches "update".
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.LikeDialog;
import app.alterel.cleaner.supercleaner.events.EventBus;
import app.alterel.cleaner.supercleaner.main.result.CleanResult;
import app.alterel.cleaner.supercleaner.main.result.ResultPanels;
import app.alterel.cleaner.supercleaner.utils.AppBranding;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

import java.util.ArrayList;

final class OneClickResultRunnable implements Runnable {
    final OneClickTouchListener listener;
    final ArrayList packages;

    OneClickResultRunnable(final OneClickTouchListener listener, final ArrayList packages) {
        this.listener = listener;
        this.packages = packages;
    }

    @Override
    public final void run() {
        // The one-click settings may have changed since the dashboard was built.
        listener.owner.whitelistStore.load(listener.owner.context);
        CleanResult result = AppUtils.cleanAndCollect(listener.owner.context, listener.owner.whitelistStore.isUseWhitelist(), packages);
        // Called after cleaning, so the ring reflects memory freed by it.
        listener.owner.updateMemoryStats();
        // closedApps is built from the package names the cleanup reported, not from the touch-time
        // list.
        result.closedApps = DisplayUtils.getApplicationInfos(listener.owner.context, result.packageNames);
        ResultPanels.showPanel(listener.owner.context, listener.owner.resultScreen, 0, result);
        listener.owner.updateLastAction();
        long uses = listener.owner.settings.getRecommendState();
        // Only state 2 shows the dialog. Writing 1 and saving right away keeps later cleanups from
        // showing it unless the state returns to 2.
        if (uses == 2L) {
            DashboardController.recommendDialog = new LikeDialog(listener.owner.context);
            DashboardController.recommendDialog.show();
            final LikeDialog likeDialog = DashboardController.recommendDialog;
            final int resId = AppBranding.getIconRes(AppBranding.getPackageCategory(listener.owner.context));
            likeDialog.setFeatureDrawableResource(3, resId);
            likeDialog.findViewById(R.id.tvRecommendNow).setVisibility(0);
            listener.owner.settings.setRecommendState(1L);
            listener.owner.settings.setRecommendPending(false);
            listener.owner.settings.save(false);
        }
        EventBus.dispatch("update");
    }
}
