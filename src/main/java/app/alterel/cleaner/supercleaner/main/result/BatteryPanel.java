/*
 * Shows battery level, charging state, temperature, voltage and last-charged day, and reveals them
 * with a staged animation. bind reads the current battery broadcast and hides the texts. It then
 * posts one BatteryLevel step for each threshold (5, 20, 50, 60, 80) the level exceeds, at 600 to
 * 1000 ms, and each step swaps the icon and calls applyStatus with the next threshold. applyStatus
 * writes the final "level% (state)" text once its threshold reaches the level, then posts the
 * runnables that reveal the other labels. The views, context and handler are package-private
 * fields shared with those runnables.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class BatteryPanel {
	Context context;
	private Button openStatsButton;
	ImageView batteryIcon;
	TextView levelText;
	TextView temperatureText;
	TextView voltageText;
	TextView lastChargedText;
	private Handler handler;

	public final void bind(Context context, RelativeLayout rootView) {
		this.context = context;
		this.temperatureText = (TextView) rootView.findViewById(R.id.tvCurrentBatteryTemperatureText2);
		this.voltageText = (TextView) rootView.findViewById(R.id.tvCurrentBatteryVoltText);
		this.lastChargedText = (TextView) rootView.findViewById(R.id.tvLastTimeChargedText);
		this.levelText = (TextView) rootView.findViewById(R.id.tvCurrentBatteryStateText);
		this.batteryIcon = (ImageView) rootView.findViewById(R.id.ivBatteryIcon);
		// A null receiver only returns the current sticky battery broadcast; nothing is
		// registered.
		Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		int level = batteryIntent.getIntExtra("level", 0);
		int scale = batteryIntent.getIntExtra("scale", 100);
		// Integer arithmetic: a level of 150 on a scale of 200 gives 75.
		int percentage = level * 100 / scale;
		int status = batteryIntent.getIntExtra("status", -1);
		int temperature = batteryIntent.getIntExtra("temperature", 0);
		int voltage = batteryIntent.getIntExtra("voltage", 0);
		this.voltageText.setText(voltage + " mV");
		// The value is in tenths of a degree and integer division drops the fraction, so 312 shows
		// as 31 °C.
		this.temperatureText.setText(temperature / 10 + " \u00B0C");
		// Must exist before the first applyStatus call, which posts to it.
		this.handler = new Handler();
		this.batteryIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_battery_0));
		this.levelText.setVisibility(View.INVISIBLE);
		this.temperatureText.setVisibility(View.INVISIBLE);
		this.voltageText.setVisibility(View.INVISIBLE);
		this.lastChargedText.setVisibility(View.INVISIBLE);
		// For 55 this call returns false and the 600, 700 and 750 ms steps are posted. The 750 ms
		// step checks against 60 and writes the final text.
		if (!this.applyStatus(percentage, status, 5)) {
			this.levelText.setText("0%");
		}
		if (percentage > 5) {
			this.handler.postDelayed(new BatteryLevel5Runnable(this, percentage, status), 600);
		}
		if (percentage > 20) {
			this.handler.postDelayed(new BatteryLevel20Runnable(this, percentage, status), 700);
		}
		if (percentage > 50) {
			this.handler.postDelayed(new BatteryLevel50Runnable(this, percentage, status), 750);
		}
		if (percentage > 60) {
			this.handler.postDelayed(new BatteryLevel60Runnable(this, percentage, status), 850);
		}
		if (percentage > 80) {
			this.handler.postDelayed(new BatteryLevel80Runnable(this, percentage, status), 1000);
		}
		StatsStore statsStore = new StatsStore(this.context);
		Calendar calendarInstance = Calendar.getInstance(Locale.getDefault());
		calendarInstance.setTimeInMillis(statsStore.getLastChargedTime());
		this.lastChargedText.setText(new SimpleDateFormat("EEE dd MMM").format(calendarInstance.getTime()));
		this.openStatsButton = (Button) rootView.findViewById(R.id.btnOpenAppBatteryStats);
		this.openStatsButton.setOnClickListener(new PowerUsageListener(this, context));
	}

	/**
	 * For any percentage up to 110, exactly one of bind's call and the posted steps returns true,
	 * so the final text is written once.
	 */
	final boolean applyStatus(int percentage, int status, int rule) {
		if (rule >= percentage) {
			app.alterel.cleaner.supercleaner.utils.ViewAnimations.fadeInFadeOnce(this.context, this.levelText);
			this.levelText.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			sb.append(String.valueOf(percentage)).append("% (");
			String status_string = "";
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				status_string = this.context.getString(R.string.battery_status_charging);
				StatsStore statsStore = new StatsStore(this.context);
				// A charging reading records the current time as the last charge time and saves it
				// before the label is redrawn from the store.
				statsStore.setLastChargedTime(System.currentTimeMillis());
				statsStore.save(true);
				this.lastChargedText.setText(new SimpleDateFormat("EEE dd MMM").format(new Date(statsStore.getLastChargedTime())));
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				status_string = this.context.getString(R.string.battery_status_discharging);
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				status_string = this.context.getString(R.string.battery_status_full);
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				status_string = this.context.getString(R.string.battery_status_not_charging);
				break;
			default:
				status_string = this.context.getString(R.string.battery_status_unknown);
			}
			sb.append(status_string).append(")");
			this.levelText.setText(sb.toString());
			BatteryShowRunnable showRunnable = new BatteryShowRunnable(this);
			ShowLastChargedRunnable chargedRunnable = new ShowLastChargedRunnable(this);
			// Temperature and voltage appear 300 ms later, and the last-charged day appears 600 ms
			// later.
			this.handler.postDelayed(showRunnable, 300);
			this.handler.postDelayed(chargedRunnable, 600);
			return true;
		}
		return false;

	}

}
