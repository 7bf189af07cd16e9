/*
 * Hides the progress bar of one widget style and pushes the edited views to the widgets.
 * WidgetRefresher posts it 4800 ms after showing the bar, on the same RemoteViews object that
 * PercentageUpdateTask changes at 1300 ms.
 */
package app.alterel.cleaner.supercleaner.widget;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import app.alterel.cleaner.supercleaner.R;

final class HideProgressTask implements Runnable {

    final int styleIndex;
    final RemoteViews remoteViews;
    final AppWidgetManager appWidgetManager;
    final int[] appWidgetIds;

    HideProgressTask(int styleIndex, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.styleIndex = styleIndex;
        this.remoteViews = remoteViews;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public final void run() {
        // Index values match the callers: 0 OneClickWidgetDark, 1 OneClickWidget, 2
        // OneClickWidgetDarkSmall, 3 OneClickWidgetSmall; any other value hides nothing but still
        // updates.
        if (styleIndex == 0) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetDark, View.GONE);
        } else if (styleIndex == 1) {
            remoteViews.setViewVisibility(R.id.progressBarWidget, View.GONE);
        } else if (styleIndex == 2) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetDarkSmall, View.GONE);
        } else if (styleIndex == 3) {
            remoteViews.setViewVisibility(R.id.progressBarWidgetSmall, View.GONE);
        }
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
