package app.alterel.cleaner.supercleaner.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import app.alterel.cleaner.supercleaner.R;

/**
 * Helper class to perform application widget (AppWidgetProvider) refresh animation and memory percentage increase decrease visualization event
 */
public final class WidgetRefresher {

    /**
     * Method to display (progress bar) hide progress bar and
     * update memory percentage with visualization
     *
     * @param remoteViews instance used to define UI elements for application widget UI
     * @param appWidgetManager instance used to update application widget UI
     * @param appWidgetIds loaded application widgets on launcher page
     * @param context application context instance
     * @param styleIndex widget style index
     */
    public static void startRefresh(final RemoteViews remoteViews,
                                    final AppWidgetManager appWidgetManager,
                                    final int[] appWidgetIds,
                                    final Context context,
                                    final int styleIndex) {


        // initialize handler instance used to frame tasks
        final Handler handler = new Handler();

        // defining task instance to hide the progress bar
        final Runnable hideProgressTask = new HideProgressTask(styleIndex, remoteViews, appWidgetManager, appWidgetIds);

        // display the progress bar of the widget style
        if (styleIndex == 0) {
            // Style index mapping: 0 dark, 1 default, 2 dark small, 3 small. Any other value shows
            // no progress bar, but the tasks still push updates.
            remoteViews.setViewVisibility(R.id.progressBarWidgetDark, View.VISIBLE);
        } else if (styleIndex == 1) {
            remoteViews.setViewVisibility(R.id.progressBarWidget, View.VISIBLE);
        } else if (styleIndex == 2) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetDarkSmall, View.VISIBLE);
        } else if (styleIndex == 3) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetSmall, View.VISIBLE);
        }

        // update the application widget UI
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

        // delay the task to execute after 4.8s to hide the progress bar
        handler.postDelayed(hideProgressTask, 4800);

        // define and execute a task that updates percentage value
        Runnable percentageUpdateTask = new PercentageUpdateTask(styleIndex, remoteViews, context, appWidgetManager, appWidgetIds);

        // delay the task to execute after 1.3s
        handler.postDelayed(percentageUpdateTask, 1300);
    }
}
