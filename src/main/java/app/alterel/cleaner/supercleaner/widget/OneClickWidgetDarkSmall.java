package app.alterel.cleaner.supercleaner.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

/**
 * OneClickWidgetDarkSmall application widget provider to start boost operation
 *
 * This widget is used to perform boost operation in the background,
 * with minimal user-interactions
 */
public class OneClickWidgetDarkSmall extends AppWidgetProvider {

    // intent action to invoke update
    public static String updateAction = "update";

    // intent action to handle configuration changes
    public static String configChangedAction = "configuration changed";

    // flag used to update application widget UI
    private static boolean isUpdating = false;



    /**
     * Does nothing beyond the base class; the refresh alarm is scheduled from onReceive instead.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes APPWIDGET_UPDATE to onUpdate.
        super.onReceive(context, intent);

        // check if the intent is used to update application widget UI
        if (updateAction.equals(intent.getAction())) {

            // set boost to in-progress
            isUpdating = true;

            // get application whitelist to exclude from boost operation
            WhitelistStore store = new WhitelistStore();
            // Reads the whitelist and the refresh interval index from the same store.
            store.load(context);

            // perform boost operation
            AppUtils.cleanAndReport(context.getApplicationContext(), store.isUseWhitelist());

            // isUpdating is still true here, so onUpdate starts the progress animation.
            onUpdate(context, AppWidgetManager.getInstance(context.getApplicationContext()),
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
        // otherwise schedule auto refresh of memory percentage
        // further, this is required to AVOID recursive update operations
        else if (!"android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {

            // get the alarm manager to run operations on intervals
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);

            // load settings to read the refresh interval
            WhitelistStore store = new WhitelistStore();
            // Any other broadcast but DISABLED reschedules the alarm, replacing the previous alarm with an
            // identical PendingIntent.
            store.load(context);

            // initialize refresh interval
            long milliseconds = 30L * 60 * 1000;
            // Index 3 and any unlisted index keep the 30-minute default.
            switch (store.getWidgetUpdateInterval()) {
                case 0:
                    milliseconds = 1L * 60 * 1000;
                    break;
                case 1:
                    milliseconds = 5L * 60 * 1000;
                    break;
                case 2:
                    milliseconds = 15L * 60 * 1000;
                    break;
                case 4:
                    milliseconds = 45L * 60 * 1000;
                    break;
                case 5:
                    milliseconds = 60L * 60 * 1000;
                    break;
            }

            // start the alarm manager to refresh the widget on intervals
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 0L, milliseconds,
                    PendingIntent.getService(context,
                            0, new Intent(context.getApplicationContext(),
                                    OneClickWidgetDarkSmallService.class), 0));
        }

        // set boost status to completed
        isUpdating = false;
    }

    /**
     * isUpdating is true only for the direct call from the boost branch of onReceive.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // set layout for application widget UI elemements
        RemoteViews view = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.widget_layout_dark_small);

        // event handler for percentage increase/decrease effect
        if (isUpdating) {
            // Style index 2 selects the dark small layout's views.
            WidgetRefresher.startRefresh(view, appWidgetManager, appWidgetIds, context, 2);
        } else {
            // Text is set only when no boost is running; during a boost the delayed task writes
            // it.
            view.setTextViewText(R.id.tvWidgetPercentageDarkSmall,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        }

        // intent action to invoke boost operation on click
        Intent updateIntent = new Intent(context, OneClickWidgetDarkSmall.class);
        // The custom action sends the click into the boost branch of onReceive.
        updateIntent.setAction(updateAction);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        // event handler for on-click refresh to perform boost operations
        view.setOnClickPendingIntent(R.id.liLaWidgetButtonDarkSmall,
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        124, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // update application widget UI
        appWidgetManager.updateAppWidget(appWidgetIds, view);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // the last widget was removed: disable auto refresh of application widget UI
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Must match the alarm's PendingIntent (same service, request code 0) for cancel to take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context.getApplicationContext(), OneClickWidgetDarkSmallService.class),
                0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
