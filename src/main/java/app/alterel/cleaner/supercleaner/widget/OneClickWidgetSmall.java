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
 * OneClickWidgetSmall application widget provider to start boost operation
 *
 * This widget is used to perform boost operation in the background,
 * with minimal user-interactions
 */
public class OneClickWidgetSmall extends AppWidgetProvider {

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

        // check if intent is used to update the UI
        if (updateAction.equals(intent.getAction())) {

            // set boost to in-progress
            isUpdating = true;

            // get application whitelist to exclude from boost operation
            WhitelistStore store = new WhitelistStore();
            // Reads the whitelist and the refresh interval index from the same store.
            store.load(context);

            // perform boost operation
            AppUtils.cleanAndReport(context.getApplicationContext(), store.isUseWhitelist());

            // update the application widget UI
            onUpdate(context, AppWidgetManager.getInstance(context.getApplicationContext()),
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
        // check if update the memory percentage value on intervals
        // further condition is used to avoid recursive update events
        else if (!"android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {

            // get the alarm manager instance to perform operations on intervals
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);

            // load settings to read the refresh interval
            WhitelistStore store = new WhitelistStore();
            // Any other broadcast but DISABLED reschedules the alarm, replacing the previous one.
            store.load(context);


            // set default initial refresh interval value
            long milliseconds = 30L * 60 * 1000;

            // intialize the interval value based on user preference
            switch (store.getWidgetUpdateInterval()) {
                // Index 3 and any unlisted index keep the 30-minute default.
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

            // start the auto refresh event (run on intervals)
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    0L, milliseconds,
                    PendingIntent.getService(context,
                            0, new Intent(context.getApplicationContext(),
                                    OneClickWidgetSmallService.class), 0));
        }

        // Reset after the synchronous onUpdate call, so later framework updates show the
        // percentage directly.
        isUpdating = false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // define layout structure for application widget
        RemoteViews view = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.widget_layout_small);

        // Style index 3 selects the small layout's views.
        if (isUpdating) {
            // event handler for percentage increase/decrease effect
            WidgetRefresher.startRefresh(view, appWidgetManager, appWidgetIds, context, 3);
        }

        // intent action to invoke boost operation on click
        Intent updateIntent = new Intent(context, OneClickWidgetSmall.class);
        // The custom action sends the click into the boost branch of onReceive.
        updateIntent.setAction(updateAction);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        // event handler to start boost operations within the cell on click event
        view.setOnClickPendingIntent(R.id.liLaWidgetButtonSmall, PendingIntent.getBroadcast(
                context.getApplicationContext(),
                123,
                updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // update the memory percentage value
        if ( !isUpdating) {
            // Skipped during a boost; PercentageUpdateTask fills the text about 1.3 s later.
            view.setTextViewText(R.id.tvWidgetPercentageSmall,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        }

        // update application widget UI
        appWidgetManager.updateAppWidget(appWidgetIds, view);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // cancel the auto refresh event once the last application widget is removed
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Must match the alarm's PendingIntent (same service, request code 0) for cancel to take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context.getApplicationContext(), OneClickWidgetSmallService.class),
                0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
