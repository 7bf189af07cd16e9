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
 * OneClickWidget application widget provider to start boost operation
 *
 * This widget is used to perform boost operation in the background,
 * with minimal user-interactions
 */
public class OneClickWidget extends AppWidgetProvider {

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
        // The base class dispatches the standard widget actions, including APPWIDGET_UPDATE to
        // onUpdate, before the custom handling below.
        super.onReceive(context, intent);

        // check if the intent action is to update the UI
        if (updateAction.equals(intent.getAction())) {

            // set boost status to true
            isUpdating = true;

            // get application whitelist to exclude apps from boost operation
            WhitelistStore store = new WhitelistStore();
            // Reads the whitelist and the refresh interval index from the same store.
            store.load(context);

            // perform boost operation
            AppUtils.cleanAndReport(context.getApplicationContext(), store.isUseWhitelist());

            // invoke update UI function
            onUpdate(context,
                    AppWidgetManager.getInstance(context.getApplicationContext()),
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
        // check if intent action is to refresh UI to update memory percentage value
        // further, this is to exclude "APPWIDGET_UPDATE" action to avoid recursive update
        // operation
        else if (!"android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {

            // get system alarm manager service to update memory percentage value after
            // specified interval
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // load settings to read the refresh interval
            WhitelistStore store = new WhitelistStore();
            // Any broadcast that is neither "update", APPWIDGET_UPDATE nor DISABLED reschedules the alarm,
            // which replaces the earlier one because the PendingIntent is identical.
            store.load(context);

            // interval value in milliseconds
            long milliseconds = AlarmManager.INTERVAL_HALF_HOUR;

            // configure settings for initial interval setup
            switch (store.getWidgetUpdateInterval()) {
                // Index 3 and any unlisted index keep the 30-minute default set above (1800000 ms
                // = 30 * 60 * 1000).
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

            // start the alarm manager to refresh widget and update memory percentage value
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    0L,
                    milliseconds,
                    PendingIntent.getService (context, 0,
                            new Intent(context.getApplicationContext(), OneClickWidgetService.class),
                            0));
        }

        // set boost status to false
        isUpdating = false;
    }

    /**
     * Runs with isUpdating true only when called directly from the "update" branch of onReceive.
     * Calls made by the framework or the service see false.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // define the layout for application widget UI elements
        RemoteViews view = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.widget_layout);

        // event handler for percentage increase/decrease effect
        // show progress bar until boost operation is complete
        if (isUpdating) {
            // Style index 1 selects this layout's progress bar and percentage views in
            // WidgetRefresher.
            WidgetRefresher.startRefresh(view, appWidgetManager, appWidgetIds, context, 1);
        }

        // intent action to invoke boost operation on click
        Intent updateIntent = new Intent(context, OneClickWidget.class);
        // This custom action is what makes the click take the boost branch in onReceive and not
        // the reschedule branch.
        updateIntent.setAction(updateAction);
        // Passes the ids along so onReceive can hand them back to onUpdate. Without them the click
        // would refresh no widgets.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);


        // event handler to start boost operation on button click
        view.setOnClickPendingIntent(R.id.liLaWidgetButton, PendingIntent.getBroadcast(
                context.getApplicationContext(),
                123,
                updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // event handler to open the application on click upon the heading
        view.setOnClickPendingIntent(R.id.reLaWidget, PendingIntent.getActivity(
                context.getApplicationContext(),
                123,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT));


        // check if memory percentage value has to be updated
        if ( !isUpdating) {
            // update RAM value
            view.setTextViewText(R.id.tvWidgetPercentage, SizeFormatter.getFreeMemoryPercent(context) + "%");
        }

        // During a boost the percentage text is left unset here. The delayed PercentageUpdateTask
        // writes it to the same RemoteViews later.
        appWidgetManager.updateAppWidget(appWidgetIds, view);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // the last widget was removed: disable auto refresh of application widget UI
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Must match the PendingIntent passed to setRepeating (same service class, request code 0)
        // or cancel finds nothing.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context.getApplicationContext(), OneClickWidgetService.class),
                0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
