/*
 * Broadcast receiver that stores the current time as StatsStore's last charged time for every
 * intent it gets, whatever battery status the intent carries, and saves at once.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.alterel.cleaner.supercleaner.history.StatsStore;

public class BatteryChargeReceiver extends BroadcastReceiver {

    public BatteryChargeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1); 
        
        StatsStore statsStore = new StatsStore(context);
        statsStore.setLastChargedTime(System.currentTimeMillis());
		statsStore.save(true);
        
    }

}
