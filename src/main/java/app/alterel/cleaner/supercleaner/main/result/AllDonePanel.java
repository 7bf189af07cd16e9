/*
 * Switches the result sub-panel between its "all done" block and the one-touch details block,
 * always giving the two opposite visibility so exactly one of them shows.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;

public final class AllDonePanel {

    public static void setAllDoneVisible(RelativeLayout subPanel, boolean show) {
        LinearLayout allDone = (LinearLayout) subPanel.findViewById(R.id.liLaAllDone);
        RelativeLayout reLaResultInfoOneTouchDetails = (RelativeLayout)
                subPanel.findViewById(R.id.reLaResultInfoOneTouchDetails);

        // ResultPanels passes true only when no app was closed, no cache was freed and there are
        // no extra items.
        if (show) {
            allDone.setVisibility(View.VISIBLE);
            reLaResultInfoOneTouchDetails.setVisibility(View.GONE);
        } else {
            allDone.setVisibility(View.GONE);
            reLaResultInfoOneTouchDetails.setVisibility(View.VISIBLE);
        }
    }
}
