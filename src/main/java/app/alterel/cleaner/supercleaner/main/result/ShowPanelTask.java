/*
 * Deferred call to ResultPanels.applyPanelState, posted by showPanel 500 ms after it slides the
 * panel out for a change of step. It holds the context, panel, step, result and the five section
 * layouts found before the delay and passes them on unchanged. The refill therefore uses the step
 * of the tap that posted it, even if lastStep has changed since.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class ShowPanelTask implements Runnable {
    final Context context;
    final RelativeLayout panel;
    final int step;
    final CleanResult cleanResult;
    final LinearLayout oneTouchLayout;
    final LinearLayout achievementLayout;
    final LinearLayout spaceLayout;
    final LinearLayout batteryLayout;
    final LinearLayout ramLayout;

    ShowPanelTask(Context context, RelativeLayout panel, int step, CleanResult cleanResult,
                  LinearLayout oneTouchLayout, LinearLayout achievementLayout, LinearLayout spaceLayout,
                  LinearLayout batteryLayout, LinearLayout ramLayout) {
        this.context = context;
        this.panel = panel;
        this.step = step;
        this.cleanResult = cleanResult;
        this.oneTouchLayout = oneTouchLayout;
        this.achievementLayout = achievementLayout;
        this.spaceLayout = spaceLayout;
        this.batteryLayout = batteryLayout;
        this.ramLayout = ramLayout;
    }

    @Override
    public void run() {
        ResultPanels.applyPanelState(context, panel, step, cleanResult, oneTouchLayout,
                achievementLayout, spaceLayout, batteryLayout, ramLayout);
    }
}
