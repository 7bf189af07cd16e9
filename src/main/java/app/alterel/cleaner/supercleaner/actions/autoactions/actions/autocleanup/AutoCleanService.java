/*
 * Runs one clean-up pass each time it is started: by the repeating alarm, by the restart button,
 * or by an intent whose action is the app-widget update. onStartCommand reloads the settings, then
 * performCleanup closes processes through AppUtils according to the whitelist flag and records the
 * kill counts, clears the storage cache if chosen, posts a summary notification if chosen and adds
 * the freed memory to the stored stats. A widget-triggered run skips the run counter, redraws
 * every OneClickWidget instance and stops the service.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.notification.NotificationHelper;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.widget.OneClickWidget;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoCleanService extends Service {
	private WhitelistStore settings;
	private final IBinder binder=new ServiceBinder(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reloaded on every start, so each run uses what the activity last saved rather than
		// values from an earlier start.
		settings=new WhitelistStore();
		settings.load(this);

		if(intent!=null) {
			if(intent.getAction()!=null&&intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
				performCleanup(true);
				return super.onStartCommand(intent, flags,startId);
			} else {
				performCleanup(false);
				return super.onStartCommand(intent, flags,startId);
			}
		}
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	//Get memory status before and after => diff, append notification and commit stats
	private void performCleanup(boolean widget) {
		// diff is measured only when apps are closed, so it stays 0 for a cache-only run and adds
		// nothing to the freed total.
		long memOld=SizeFormatter.getAvailableMemory(this);
		long diff=0;
		String text="";

		if(settings.isEndApps()) {
			ArrayList list=AppUtils.killUnlistedProcesses(this, settings.isUseWhitelist());
			HashMap<String,Integer> hashMap=AppCleanHelper.loadCounts(getBaseContext());
			AppCleanHelper.addKilled(hashMap, list);
			AppCleanHelper.saveCounts(hashMap, getBaseContext());

			diff=SizeFormatter.getAvailableMemory(this)-memOld;
			text+=list.size()+" "+getString(R.string.apps_closed)+"\n"+getString(R.string.new_free_memory)+": "+SizeFormatter.formatBytes(diff)+". ";
		}

		if(settings.isCleanCache()) {
			// The newline separates the cache line only when an app-closing line comes before it.
			if(settings.isEndApps()) 
				text+="\n";
			text+=getString(R.string.cleared_cache)+": "+AppUtils.freeStorageCache(this);
		}
		// Posted after both steps, so the notification carries the app-closing and the cache lines.
		if(settings.isShowToast())
			NotificationHelper.showNotification(this,69,text);

		//Commit stats
		StatsStore stats=new StatsStore(this);
		// Only alarm or button runs raise the run count, while widget runs still add their freed
		// memory.
		if(!widget) stats.setRunCount(stats.getRunCount()+1);
		stats.setTotalFreedMemory(diff+stats.getTotalFreedMemory());
		stats.save(true);

		if(widget) {
			ComponentName thisWidget=new ComponentName(getApplicationContext(),OneClickWidget.class);
			AppWidgetManager widgetManager=AppWidgetManager.getInstance(getApplicationContext());
			int[] allWidgetIds=widgetManager.getAppWidgetIds(thisWidget);
			// The widget's own update redraws every instance after the run, with the new free memory
			// and its click handlers.
			new OneClickWidget().onUpdate(getApplicationContext(),widgetManager,allWidgetIds);
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
