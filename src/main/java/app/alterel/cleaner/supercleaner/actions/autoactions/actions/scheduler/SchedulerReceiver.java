/*
 * Runs a schedule's actions when its alarm broadcast arrives and holds a partial wake lock while
 * working. The "id" extra picks the stored schedule; "command" 1 starts it only if it is enabled
 * and not running, and "command" 2 ends it only if it is running. Starting turns off the chosen
 * features and records in fallbackCommands what to restore; ending reads that record, turns those
 * features back on, adds the run time to the stats and clears the running state. Each step saves
 * the schedule so the next broadcast sees it.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.notification.NotificationHelper;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.NetworkToggler;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SchedulerReceiver extends BroadcastReceiver {

	private Schedule schedule;

    private int scheduleId = 0;
    private String commands;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		wl.acquire();

	    this.context = context;

        if(intent.getExtras()!=null) {
        	
        	final Bundle bundle = intent.getExtras();
        	
        	// Decide which schedule to run
            scheduleId = bundle.getInt("id");

            // The mere presence of the "do now" key marks a forced run; its value is never read.
            boolean forceRun = bundle.containsKey("do now");
        	
        	// Get data for the schedule
        	ArrayList<Schedule> schedules = SchedulerStore.loadSchedulers(context);
        	// On a fresh receiver, finding no match leaves schedule null, which leads to the last
        	// branch.
        	for(Schedule sched : schedules) {
        		if(sched.getId()==scheduleId) {
        			schedule = sched;
        			break;
        		}
        	}
        	
        	// Every branch runs only when today's weekday is in the schedule's days; forceRun does
        	// not skip that check. A start while running is ignored, so fallbackCommands is kept.
        	if(schedule!=null && bundle.getInt("command")==1 && schedule.isEnabled() && !schedule.isRunning()) {
        		// Outside a forced run, a start received after the start hour still runs on a
        		// scheduled day; for example, start hour 8 at 9:30 makes afterStartHour true.
        		if (!forceRun && afterStartHour()) {
        			if (isScheduledToday()) runFallback();
        		} else if(!schedule.isRunning()) {
        			if((forceRun && isScheduledToday()) || isScheduledToday())
        				runFallback();
        		} else if (isScheduledToday()) {
        			runFallback();
        		}
        	}else if(schedule!=null && bundle.getInt("command")==2 && schedule.isRunning()) {

        			if (schedule != null) {
        			commands = schedule.getFallbackCommands();

        			// Each recorded digit undoes its change: 2 sets airplane mode to 0, while 3
        			// and 4 enable Wi-Fi and mobile data again.
        			if(commands.contains("2")) NetworkToggler.setAirplaneMode(this.context, 0);
        			if(commands.contains("3")) NetworkToggler.setWifiEnabled(this.context, true);
        			if(commands.contains("4")) NetworkToggler.setMobileDataEnabled(this.context, true);
        			
        			if(commands.contains("6")) {
        				ContentResolver.setMasterSyncAutomatically(true);			
        			}
        			
        			if(commands.contains("8")) {
        				commands+="8";
        				NetworkToggler.setBluetoothEnabled(true);
        			}
        			
        			StatsStore stats = new StatsStore(this.context);
					
					long duration = 0;
					// A start time of 0 means none was recorded, so nothing is added; a run
					// started 90000 ms ago adds 90000 ms to the total.
					if(schedule.getStartTime()!=0) duration = System.currentTimeMillis()-schedule.getStartTime();
					
					long sumOfTime = duration+stats.getTotalTime();
					
					stats.setTotalTime(sumOfTime);
					stats.save(true);
        			
        			// Clearing these lets the next command 1 broadcast start the schedule again.
        			schedule.setRunning(false);
        			schedule.setStartTime(0);
        			
        			Schedule.save(this.context, schedule);
        			
        			// Notification id 0 is the one runFallback shows when the commands contain 7.
        			if(schedule.getCommands().contains("7")) {
        				NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        				nm.cancel(0);
        			}
                }
        	}else if(schedule==null) {
        			// Create new schedule
        			schedule = new Schedule(scheduleId);
        			Schedule.cancelAlarm(context, schedule);
        		}
        }
      	wl.release();
    }
    
    private void runFallback(){
    	commands="";
		
		String commandList = schedule.getCommands(); 

		if(commandList.contains("3")) commands+=NetworkToggler.setWifiEnabled(context, false);
		if(commandList.contains("4")) commands+=NetworkToggler.setMobileDataEnabled(context, false);
		if(commandList.contains("8")) {
			// Bluetooth is turned off and recorded as 8 only if an adapter exists and is on, so
			// ending never switches on a radio that was off.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			boolean hasBta = bluetoothAdapter != null;
			boolean isBtaOn = hasBta && bluetoothAdapter.isEnabled();
            if(isBtaOn) {
            	commands+="8";
            	NetworkToggler.setBluetoothEnabled(false);
            }
		}
			
		if(commandList.contains("6")){
			// Sync follows the same rule: 6 is recorded only if auto sync was on.
			if(ContentResolver.getMasterSyncAutomatically()) {
				commands+="6";
				ContentResolver.setMasterSyncAutomatically(false);			
			}	
		}
		
		if(commandList.contains("2")) commands+=NetworkToggler.setAirplaneMode(context, 1);
					
		// End running apps and record them in the statistics
		if(commandList.contains("1")){
			// Processes ended here are added to the per-package counts and to the closed-apps
			// total.
			ArrayList<String> killedProcesses =  AppUtils.killUnlistedProcesses(context, true);

			HashMap<String, Integer> packages = AppCleanHelper.loadCounts(context);
			AppCleanHelper.addKilled(packages, killedProcesses);
			AppCleanHelper.saveCounts(packages, context);

			StatsStore stats = new StatsStore(context);
			stats.setClosedAppsCount(stats.getClosedAppsCount()+killedProcesses.size());
			stats.save(true);
		}
		
		// A later command 2 broadcast relies on this saved running flag and start time to find the
		// run and time it.
		schedule.setFallbackCommands(commands);
		schedule. setRunning(true);
		schedule. setStartTime(System.currentTimeMillis());
		
		Schedule.save(context, schedule);

		Log.d("&&&", "schedulerfallback=" + commands);
		
		if(schedule.getCommands().contains("7")){
			NotificationHelper.showNotification(context, 0, schedule.getNotificationText());		
		}
    }
    
	/**
	 * Matches Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, as a digit
	 * within the days string; a Tuesday (3) matches days "235". With no schedule, it builds one
	 * for the id, cancels its alarm and returns false.
	 */
	private boolean isScheduledToday(){
    	boolean scheduledToday = false;
    	
    	if(schedule==null){
    		// Create new schedule
			schedule = new Schedule(scheduleId);
			Schedule.cancelAlarm(context, schedule);
    	}else{
        	String days = schedule.getDays();
        	
        	Calendar c = Calendar.getInstance(); 
        	c.setTime(new Date());
        	
        	if(days.contains(""+c.get(Calendar.DAY_OF_WEEK))) scheduledToday = true;   		
    	}
    	return scheduledToday;
    }
    
    private boolean afterStartHour(){
    	boolean afterStart = false;
    	
    	if(schedule!=null){
        	Calendar c = Calendar.getInstance(); 
        	c.setTime(new Date());
        	// True only when the current hour is past the start hour; equal hours give false.
        	if(schedule.getStartHour()<c.get(Calendar.HOUR_OF_DAY)) afterStart = true;
    	}
    	return afterStart;
    }

}
