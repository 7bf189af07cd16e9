/*
 * Handles the end-apps button. It hides any visible result pane, kills background processes and
 * measures the freed memory as the change in available memory. It then refreshes the
 * running-process count, shows a summary in the end-apps pane and adds the freed amount to the
 * running total kept in StatsStore.
 */
package app.alterel.cleaner.supercleaner.actions;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ProcessCleanListener implements View.OnClickListener
{

    final CleanUpActivity activity;

    ProcessCleanListener(CleanUpActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        StatsStore statsStore;
        long freedMemory;

        // Clears all three panes first, so that only this action's result is shown afterwards.
        if(activity.endAppsResultLayout.getVisibility() == View.VISIBLE)
            ViewAnimations.animateFade(activity.context, activity.endAppsResultLayout, false, View.GONE);
        if(activity.cacheResultLayout.getVisibility() == View.VISIBLE)
            ViewAnimations.animateFade(activity.context, activity.cacheResultLayout, false, View.GONE);
        if(activity.historyResultLayout.getVisibility() == View.VISIBLE)
            ViewAnimations.animateFade(activity.context, activity.historyResultLayout, false, View.GONE);

        // Kill running processes
        freedMemory = SizeFormatter.getAvailableMemory(activity.getBaseContext());
        // Available memory is read before and after the kill, and the difference counts as freed
        // memory: 800 MB before and 950 MB after gives 150 MB. Only the size of the returned list
        // is used, as the number of closed apps.
        int numOfClosedApps = AppUtils.killProcesses(activity.getBaseContext(), false, null).size();
        freedMemory = SizeFormatter.getAvailableMemory(activity.getBaseContext()) - freedMemory;
        String result = SizeFormatter.formatBytes(freedMemory);

        // Recounted after the kill, so the header shows how many processes are still running.
        activity.runningProcessesText.setText(activity.getString(R.string.running_background_processes) + ": " + AppUtils.countRunningProcesses(activity.getBaseContext()));

        // Prepare result text
        if(numOfClosedApps == 0)
            activity.endAppsResultText.setText(activity.getString(R.string.all_done));
        else
            activity.endAppsResultText.setText((new StringBuilder()).append(numOfClosedApps).append(" ").append(activity.getString(R.string.apps_closed)).append("\n").append(activity.getString(R.string.new_free_memory)).append(": ").append(result).append(".").toString());

        // The hide listener keeps this listener and, through it, the activity, so a tap on the
        // pane fades it to GONE.
        activity.endAppsResultLayout.setOnClickListener(new ProcessResultHideListener(this));
        ViewAnimations.animateFade(activity.context, activity.endAppsResultLayout, true, View.GONE);

        // Reads the stored total, adds this click's difference and saves it, so the total builds
        // up across clicks and sessions.
        statsStore = new StatsStore(activity);
        statsStore.setTotalFreedMemory(freedMemory + statsStore.getTotalFreedMemory());
        statsStore.save(false);
    }
}
