package app.alterel.cleaner.supercleaner.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that triggers an update of the dark application widgets
 */
public class OneClickWidgetDarkService extends Service {

    // binder instance holding a reference to this service
    private final IBinder binder = new OneClickWidgetDarkBinder(this);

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
        // get the list of current widget IDs
        int ids[] = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), OneClickWidgetDark.class));

        // update the widget UI
        Intent updateIntent = new Intent(this, OneClickWidgetDark.class);
        // APPWIDGET_UPDATE is skipped by the reschedule branch, so this refresh never re-arms the
        // alarm and does not loop.
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        getApplicationContext().sendBroadcast(updateIntent);
        // The framework dispatches this to onUpdate, which shows the current percentage without a
        // boost.
        // The refresh is sent, so the service stops until the next alarm starts it.
        stopSelf(startID);
        return super.onStartCommand(intent, flags, startID);
    }
}
