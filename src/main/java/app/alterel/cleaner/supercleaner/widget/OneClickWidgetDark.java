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
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

/**
 * OneClickWidgetDark application widget provider to start boost operation
 *
 * This widget is used to perform boost operation in the background,
 * with minimal user-interactions
 */
public class OneClickWidgetDark extends AppWidgetProvider {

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
        // The base class routes APPWIDGET_UPDATE to onUpdate, which happens while isUpdating is
        // false.
        super.onReceive(context, intent);

        // check if intent is invoked to update the application widget UI
        if (updateAction.equals(intent.getAction())) {

            // set boost to in-progress
            isUpdating = true;


            // get application whitelist to exclude from boost operation
            WhitelistStore store = new WhitelistStore();
            // Reads the whitelist and the refresh interval index from the same store.
            store.load(context);


            // perform boost operation
            AppUtils.cleanAndReport(context.getApplicationContext(), store.isUseWhitelist());

            // call update UI method
            onUpdate(context,
                    AppWidgetManager.getInstance(context.getApplicationContext()),
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
        // check if update to UI is performed to perform percentage value auto refresh
        // further condition is provided to avoid recursive operations
        else if (!"android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {

            // get the alarm manager to perform operations in timed intervals
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


            // load settings to read the refresh interval
            WhitelistStore store = new WhitelistStore();
            // Any other broadcast but DISABLED reschedules the alarm; an identical PendingIntent replaces the
            // previous alarm.
            store.load(context);

            // set default initial interval value
            long milliseconds = 30L * 60 * 1000;

            // intialize auto refresh interval based on user preference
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

            // start the alarm manager to update memory percentage value
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    0L,
                    milliseconds,
                    PendingIntent.getService(context, 0,
                            new Intent(context.getApplicationContext(), OneClickWidgetDarkService.class),
                            0));
        }

        // set boosting operations to completed
        isUpdating = false;
    }

    /**
     * isUpdating is true only for the direct call from the "update" branch, so it either animates
     * or shows the current percentage.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // define layout structure for the application widget
        RemoteViews view = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.widget_layout_dark);

        // event handler for percentage increase/decrease effect
        if (isUpdating) {

            // show the progress bar until boost is complete
            WidgetRefresher.startRefresh(view, appWidgetManager, appWidgetIds, context, 0);

        } else {
            // update memory percentage
            view.setTextViewText(R.id.tvWidgetPercentageDark,
                    SizeFormatter.getFreeMemoryPercent(context) + "%");
        }

        // intent action to invoke boost operation on click
        Intent updateIntent = new Intent(context, OneClickWidgetDark.class);
        // The custom action sends the click into the boost branch of onReceive.
        updateIntent.setAction(updateAction);
        // Passes the ids along so onReceive can hand them back to onUpdate on click.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);


        // event handler to invoke boost operation on button click
        view.setOnClickPendingIntent(R.id.liLaWidgetButtonDark, PendingIntent.getBroadcast(
                context.getApplicationContext(),
                124,
                updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // event handler to open the application on-click upon the main layout
        view.setOnClickPendingIntent(R.id.reLaWidgetDark, PendingIntent.getActivity(
                context.getApplicationContext(),
                124,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT));

        // update the application widget UI
        appWidgetManager.updateAppWidget(appWidgetIds, view);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // the last widget was removed: disable the auto-refresh event
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Must match the alarm's PendingIntent (same service, request code 0) for cancel to take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context.getApplicationContext(), OneClickWidgetDarkService.class),
                0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
