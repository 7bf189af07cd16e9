package app.alterel.cleaner.supercleaner.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that triggers an update of the dark (small) application widgets
 */
public class OneClickWidgetDarkSmallService extends Service {

    // binder instance holding a reference to this service
    private final IBinder binder = new OneClickWidgetDarkSmallBinder(this);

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

        // get the list of current widgets available
        int ids[] = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), OneClickWidgetDarkSmall.class));

        // update the widget UI elements
        Intent updateIntent = new Intent(this, OneClickWidgetDarkSmall.class);
        // APPWIDGET_UPDATE is skipped by the reschedule branch, so this refresh never re-arms the
        // alarm.
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        getApplicationContext().sendBroadcast(updateIntent);

        // The broadcast is dispatched to onUpdate, which shows the current percentage.
        // The refresh is sent, so the service stops until the next alarm starts it.
        stopSelf(startID);
        return super.onStartCommand(intent, flags, startID);
    }
}
