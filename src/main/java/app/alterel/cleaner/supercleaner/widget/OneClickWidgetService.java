package app.alterel.cleaner.supercleaner.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that triggers an update of the application widgets
 */
public class OneClickWidgetService extends Service {

    // binder instance holding a reference to this service
    private final IBinder binder = new OneClickWidgetBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        // binding is not supported
        return null;
    }

    /**
     * Started by the repeating alarm on each interval.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {
        // get list of available app widget ID's
        int[] ids = AppWidgetManager.getInstance(getApplicationContext()).
                getAppWidgetIds(new ComponentName(getApplicationContext(), OneClickWidget.class));

        // update the application widget UI elements
        Intent updateIntent = new Intent(this, OneClickWidget.class);
        // APPWIDGET_UPDATE is skipped by the reschedule branch, so this refresh never re-arms the
        // alarm.
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // The broadcast is dispatched to onUpdate, which shows the current percentage.
        getApplicationContext().sendBroadcast(updateIntent);
        // The refresh is sent, so the service stops until the next alarm starts it.
        stopSelf(startID);
        return super.onStartCommand(intent, flags, startID);
    }
}
