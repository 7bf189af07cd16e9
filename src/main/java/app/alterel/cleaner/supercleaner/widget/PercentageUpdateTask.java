/*
 * Writes the current free-memory percentage into the text view of one widget style and pushes the
 * views to the given widgets. WidgetRefresher posts it 1300 ms after showing the progress bar, so
 * the new figure appears while the bar stays visible until HideProgressTask runs at 4800 ms.
 */
package app.alterel.cleaner.supercleaner.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

/**
 * Task to update percentage value from AppWidgetProvider after performing boost operation
 */
final class PercentageUpdateTask implements Runnable {

    final int styleIndex;
    final RemoteViews remoteViews;
    /**
     * Memory is read from this context when run executes, not when the task is built.
     */
    final Context context;
    final int[] appWidgetIds;
    final AppWidgetManager appWidgetManager;

    PercentageUpdateTask(int styleIndex,
                         RemoteViews remoteViews,
                         Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        this.styleIndex = styleIndex;
        this.remoteViews = remoteViews;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public final void run() {
        // Same style mapping as HideProgressTask; a value of 57 from SizeFormatter shows as "57%",
        // and an unknown index leaves the text unchanged.
        if (styleIndex == 0) {
            remoteViews.setTextViewText(R.id.tvWidgetPercentageDark,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        } else if (styleIndex == 1) {
            remoteViews.setTextViewText(R.id.tvWidgetPercentage,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        } else if (styleIndex == 2) {
            remoteViews.setTextViewText(R.id.tvWidgetPercentageDarkSmall,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        } else if (styleIndex == 3) {
            remoteViews.setTextViewText(R.id.tvWidgetPercentageSmall,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        }
        // Pushes the whole shared RemoteViews, so the progress bar made visible earlier remains
        // until HideProgressTask's later update.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
