/*
 * Lets the user set up the automatic clean: an interval made of hours plus minutes, which tasks to
 * run, and whether it is active. Edits go into the WhitelistStore in settings, which the listener
 * classes write to directly. onPause compares the edits with a baseline taken at creation or at
 * the last scheduling; on any difference it saves them and rearms a repeating RTC_WAKEUP alarm
 * that starts AutoCleanService. onResume shows the time left: the interval minus the time since
 * the stored start, taken modulo the interval.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

public class AutoCleanUpActivity extends Activity {
	private Spinner hourSpinner;
	private Spinner minuteSpinner;
	private CheckBox endAppsCheck;
	private CheckBox cleanCacheCheck;
	private CheckBox whitelistCheck;
	private CheckBox showToastCheck;
	private CheckBox activateCheck;
	private CheckBox deleteBrowserCheck;
	/**
	 * Package-visible so the activate and restart listeners can show or hide it.
	 */
	Button restartButton;

	private Button manageWhitelistButton;
	private TextView detailsText;
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;
	Context context;

	/**
	 * Shared with the listener classes; hour and minute hold spinner positions, not counts of
	 * hours or minutes.
	 */
	WhitelistStore settings;

	/**
	 * Baseline for the change check in onPause, refreshed whenever scheduleAlarm arms an alarm.
	 */
	private int savedHour=0;
	private int savedMinute=0;
	private boolean savedActive=false;
	private long startTime;
	private WhitelistStore savedSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auto_clean_up);
		context=this;

		settings=new WhitelistStore();
		settings.load(this);

		//Remember settings to detect changes in onPause()
		savedSettings=settings;
		savedHour=settings.getHour();
		savedMinute=settings.getMinute();
		savedActive=settings.isActive();
		startTime=settings.getStartTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hourSpinner=(Spinner) this.findViewById(R.id.spinnerHour);
		minuteSpinner=(Spinner) this.findViewById(R.id.spinnerMinute);

		ArrayAdapter<CharSequence> hourAdapter=ArrayAdapter.createFromResource(this,R.array.spinner_hours,android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> minuteAdapter=ArrayAdapter.createFromResource(this,R.array.spinner_minutes,android.R.layout.simple_spinner_dropdown_item);
		hourAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
		minuteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
		//Preselect an hour entry when no time is set
		if(settings.getHour()==0&&settings.getMinute()==0)
			settings.setHour(1);

		// If both positions were 0, the hour was just preset to position 1; savedHour stays 0, so
		// the next onPause treats this as a change and saves and schedules it.
		hourSpinner.setAdapter(hourAdapter);
		hourSpinner.setSelection(settings.getHour());
		hourSpinner.setOnItemSelectedListener(new HourSelectedListener(this));

		minuteSpinner.setAdapter(minuteAdapter);
		minuteSpinner.setSelection(settings.getMinute());
		minuteSpinner.setOnItemSelectedListener(new MinuteSelectedListener(this));

		//Get views
		endAppsCheck=(CheckBox) this.findViewById(R.id.cbEndApps);
		cleanCacheCheck=(CheckBox) this.findViewById(R.id.cbCleanCache);
		activateCheck=(CheckBox) this.findViewById(R.id.chkboxActivateAutoCleanUp);
		deleteBrowserCheck=(CheckBox) this.findViewById(R.id.cbDeleteBrowserFiles);
		whitelistCheck=(CheckBox) this.findViewById(R.id.cbUseWhitelist);
		showToastCheck=(CheckBox) this.findViewById(R.id.chkboxShowToast);
		restartButton=(Button) this.findViewById(R.id.btnRestart);
		manageWhitelistButton=(Button) this.findViewById(R.id.btnManageWhitelistAutoClean);

		detailsText=(TextView) this.findViewById(R.id.tvInfoDetails);

		//Restore
		endAppsCheck.setChecked(settings.isEndApps());
		cleanCacheCheck.setChecked(settings.isCleanCache());
		deleteBrowserCheck.setChecked(settings.isDeleteBrowser());
		whitelistCheck.setChecked(settings.isUseWhitelist());
		showToastCheck.setChecked(settings.isShowToast());
		// On the first resume no listener is attached yet, so restoring this box triggers no
		// cancel or save.
		activateCheck.setChecked(settings.isActive());

		if(settings.isActive()) {
			detailsText.setVisibility(View.GONE);
		}
		else {
			restartButton.setVisibility(View.INVISIBLE);
		}

		activateCheck.setOnCheckedChangeListener(new ActivateCheckedListener(this));

		manageWhitelistButton.setOnClickListener(new ManageWhitelistClickListener(this));

		restartButton.setOnClickListener(new RestartClickListener(this));

		//Get current duration between last alarm and now
		long diffTime=System.currentTimeMillis()-settings.getStartTime();
		//Time elapsed in the current interval, subtracted below to get the remaining time
		if(getSavedIntervalMillis()!=0)
			diffTime=diffTime%getSavedIntervalMillis();

		//Update next time message
		updateNextTimeText(getSavedIntervalMillis()-diffTime);

		//Set status bar color
		ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.indigo_purple_primary));
		ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);
	}

	@Override
	public void onPause() {
		super.onPause();

		//Check for unsaved changes
		boolean changed = false;

		// Check box states are compared against the stored values, so a toggle alone counts as a
		// change; so does switching auto clean on or off.
		if(settings.getHour() != savedHour || settings.getMinute() != savedMinute || settings.isActive() != savedActive)
			changed = true;
 
		if(settings.isCleanCache() != cleanCacheCheck.isChecked() 
			|| settings.isEndApps() != endAppsCheck.isChecked() 
			|| settings.isDeleteBrowser() != deleteBrowserCheck.isChecked() 
			|| settings.isUseWhitelist() != whitelistCheck.isChecked()
			|| settings.isShowToast() != showToastCheck.isChecked() 
			|| settings.getStartTime() != startTime)
			changed = true;

		//Save changes
		if(changed) { 
			// saveSettings only fills settings, so the save, cancel and schedule follow in that
			// order to arm an alarm that matches what was stored.
			saveSettings();

			//Restart scheduler
			settings.save(this);
			// Cancelling first drops the earlier repeating alarm; scheduleAlarm then arms a new
			// one only if the settings are still active.
			cancelAlarm();
			scheduleAlarm();
		}
	}

	//Schedule repeating alarm of PendingIntent to start AutoCleanService
	final void scheduleAlarm() {
		// Callers cancel before calling, so inactive settings or a zero interval leave no alarm at
		// all.
		if(settings.isActive()) {
			long intervalMillis=getSelectedIntervalMillis();
			if(intervalMillis!=0) {
				Intent cleanIntent=new Intent(this, AutoCleanService.class);
				pendingIntent=PendingIntent.getService(this,0,cleanIntent,0);
				alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);

				// The first run fires one full interval from now and then repeats; for example
				// entries 2 and 30 give 2×3600000 + 30×60000 = 9000000 ms.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+intervalMillis,intervalMillis, pendingIntent);
				// onResume measures the remaining time from this start time.
				settings.setStartTime(System.currentTimeMillis());
				settings.save(this);
				// What is armed now is the base of onPause's change check, so a later pause with no
				// change leaves the alarm and its countdown alone.
				savedHour=settings.getHour();
				savedMinute=settings.getMinute();
				savedActive=true;
				startTime=settings.getStartTime();

				//Update next time message
				updateNextTimeText(getSelectedIntervalMillis());
			}
		}
	}

	//Set/hide next in ~HHh message
	private void updateNextTimeText(long durationMs) {
		// Example: 3900000 ms is 65 minutes, so hrs is 1, min is 5 and the prefix makes "1:05"
		// with the hours string; 540000 ms gives "9" with the minutes string, since the zero
		// prefix is added only when hours are shown.
		long min=(durationMs/1000)/60;
		long hrs=min/60;
		min=min%60;

		//Prefix '0' to mins
		String minPrefix="";
		if(hrs>0 && min<10) minPrefix="0";

		//Get next time
		if(hrs>=0 && min>=0) {
			findViewById(R.id.tvNextTime).setVisibility(View.VISIBLE);
			if(hrs>0) ((TextView)findViewById(R.id.tvNextTime)).setText(getString(R.string.next_time)+" "+hrs+":"+minPrefix+min+" "+getString(R.string.hours)+".");
			else ((TextView)findViewById(R.id.tvNextTime)).setText(getString(R.string.next_time)+" "+minPrefix+min+" "+getString(R.string.minutes)+".");
		}
		else {
			// Reached only for a negative duration, because Java division and % keep the sign of
			// the dividend.
			findViewById(R.id.tvNextTime).setVisibility(View.GONE);
		}
		// Whatever was computed, the text stays hidden while the activate box is unchecked.
		if(!activateCheck.isChecked()) findViewById(R.id.tvNextTime).setVisibility(View.GONE);
	}

	private long getSelectedIntervalMillis() {
		long intervalMillis=0;
		// Spinner entries are parsed as whole numbers of hours and minutes from the current
		// selections.
		intervalMillis+=AlarmManager.INTERVAL_HOUR * Integer.parseInt(hourSpinner.getSelectedItem().toString());
		intervalMillis+=60000 * Integer.parseInt(minuteSpinner.getSelectedItem().toString());

		return intervalMillis;
	}

	/**
	 * Cancels the alarm whoever armed it (this screen, an earlier visit or boot): the same service
	 * intent under request code 0 gives an equal PendingIntent.
	 */
	final void cancelAlarm() {
		((AlarmManager)getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(this,0,new Intent(this, AutoCleanService.class),0));
	}

	/**
	 * Copies the five check boxes into settings and calls clearSchedule when no task box is ticked
	 * or both positions are 0. Writing to storage is left to the caller.
	 */
	final void saveSettings() {
		settings.setCleanCache(cleanCacheCheck.isChecked());
		settings.setEndApps(endAppsCheck.isChecked());
		settings.setDeleteBrowser(deleteBrowserCheck.isChecked());
		settings.setUseWhitelist(whitelistCheck.isChecked());
		settings.setShowToast(showToastCheck.isChecked());

		if((cleanCacheCheck.isChecked() || endAppsCheck.isChecked() || deleteBrowserCheck.isChecked()) && ((settings.getMinute()!=0 || settings.getHour()!=0)))
			;
		else
			settings.clearSchedule();
	}

	private long getSavedIntervalMillis() {
		long intervalMillis=0;
		// Reads the entries at the stored positions rather than the current selections; positions
		// whose entries read 1 and 15 give 3600000 + 900000 = 4500000 ms.
		intervalMillis+=AlarmManager.INTERVAL_HOUR * Integer.parseInt(hourSpinner.getItemAtPosition(settings.getHour()).toString());
		intervalMillis+=60000 * Integer.parseInt(minuteSpinner.getItemAtPosition(settings.getMinute()).toString());

		return intervalMillis;
	}
}
