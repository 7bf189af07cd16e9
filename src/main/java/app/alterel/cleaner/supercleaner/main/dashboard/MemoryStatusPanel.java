/*
 * Fills a dashboard panel with memory usage, scheduler and auto-clean status, and cleaning
 * statistics, and can keep it current. The constructor finds every view and draws once, and all
 * later drawing goes through updateMemInfo. handle takes string events. "start" sets the running
 * flag and begins a loop in which scheduleRefresh redraws and posts a PanelRefresher that calls it
 * again 7 seconds later. "stop" clears the flag so the next pending pass does nothing, and any
 * other string redraws once.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;
import app.alterel.cleaner.supercleaner.views.InfoView;

import java.io.File;

public final class MemoryStatusPanel implements app.alterel.cleaner.supercleaner.events.EventListener {
	private View rootView;
	private Context context;
	private InfoView memInfoView;
	private TextView memInfoText;
	private TextView totalMemoryText;
	private TextView freeMemoryText;
	private TextView schedulerStatusText;
	private TextView autoCleanStatusText;
	private TextView totalFreedText;
	private TextView totalAppsClosedText;
	private TextView autoCleanTimesText;
	private TextView totalAppsInstalledText;
	private TextView schedulerHoursText;
	private Handler refreshHandler;

	public MemoryStatusPanel(Context context, View rootView) {
		this.rootView = rootView;
		this.context = context;
		this.memInfoView = (InfoView) this.rootView.findViewById(R.id.memInfoView);
		// Initialized before updateMemInfo, at the end of the constructor, sets its progress.
		this.memInfoView.initialize();
		this.memInfoText = (TextView) this.rootView.findViewById(R.id.tvMemInfo);
		this.totalMemoryText = (TextView) this.rootView.findViewById(R.id.tvTotalMemory);
		this.freeMemoryText = (TextView) this.rootView.findViewById(R.id.tvFreeMemory);
		this.schedulerStatusText = (TextView) this.rootView.findViewById(R.id.tvSchedulerEnabled);
		this.autoCleanStatusText = (TextView) this.rootView.findViewById(R.id.tvAutoCleanUpEnabled);
		this.totalFreedText = (TextView) this.rootView.findViewById(R.id.tvTotalFreedMem);
		this.totalAppsClosedText = (TextView) this.rootView.findViewById(R.id.tvTotalAppsClosed);
		this.autoCleanTimesText = (TextView) this.rootView.findViewById(R.id.tvAutoCleanUpTimes);
		this.totalAppsInstalledText = (TextView) this.rootView.findViewById(R.id.tvTotalAppsInstalledInMB);
		this.schedulerHoursText = (TextView) this.rootView.findViewById(R.id.tvSchedulerTotalHours);
		this.updateMemInfo();
	}

	/**
	 * Rebuilds every label on each call, rereading the memory figures, the whitelist store, the
	 * scheduler file and the statistics store.
	 */
	private void updateMemInfo() {
		double dTotal = app.alterel.cleaner.supercleaner.utils.SizeFormatter.readTotalMemoryKb();
		double dFree = app.alterel.cleaner.supercleaner.utils.SizeFormatter.getAvailableMemory(this.context) / 1024L;
		// With 2,000,000 total and 500,000 free, 2,000,000 / 500,000 = 4 and 100 / 4 = 25%. A free
		// value of 0 makes the quotient infinite and the result 0.
		int iPercentage = (int) Math.round(100.0 / (dTotal / dFree));
		this.memInfoText.setText(iPercentage + "% " + this.context.getString(R.string.is_free));
		// Both figures are divided by 1024 for the MB labels, so both are handled in the same
		// unit.
		this.totalMemoryText.setText(Math.round(dTotal / 1024.0) + " MB");
		this.freeMemoryText.setText(Math.round(dFree / 1024.0) + " MB");
		this.memInfoView.setProgress(iPercentage);
		WhitelistStore whitelistStore = new WhitelistStore();
		whitelistStore.load(this.context);
		// Without this file the status reads off and SchedulerStore is not asked.
		boolean hasScheduler = (new File(this.context.getApplicationInfo().dataDir + "/schedulers.s")).exists();
		if (hasScheduler) {
			if (SchedulerStore.hasActiveTask(this.context)) {
				this.schedulerStatusText.setText(this.context.getString(R.string.on));
			} else {
				this.schedulerStatusText.setText(this.context.getString(R.string.off));
			}
			if (SchedulerStore.hasPausedTask(this.context)) {
				// Appended after the on/off choice, so either text can get the " / " suffix.
				this.schedulerStatusText.setText(this.schedulerStatusText.getText() + " / " + this.context.getString(R.string.running));
			}
		} else {
			this.schedulerStatusText.setText(this.context.getString(R.string.off));
		}
		if (whitelistStore.isActive()) {
			this.autoCleanStatusText.setText(this.context.getString(R.string.on));
		} else {
			this.autoCleanStatusText.setText(this.context.getString(R.string.off));
		}
		StatsStore statsStore = new StatsStore(this.context);
		this.totalFreedText.setText("" + app.alterel.cleaner.supercleaner.utils.SizeFormatter.formatBytes(statsStore.getTotalFreedMemory()));
		// Until a first clean date is stored, these labels keep their current text.
		if (statsStore.getFirstCleanDate() != null) {
			this.totalAppsClosedText.setText("" + statsStore.getClosedAppsCount());
			this.autoCleanTimesText.setText("" + statsStore.getRunCount());
			this.totalAppsInstalledText.setText("" + app.alterel.cleaner.supercleaner.utils.SizeFormatter.formatBytes(0L));
			// 3,600,000 is the number of milliseconds in an hour, so a stored 7,200,000 shows as
			// 2.
			this.schedulerHoursText.setText("" + statsStore.getTotalTime() / 3600000L);
		}
	}
	/**
	 * Each pass redraws and posts the next one 7000 ms later on a new Handler. The chain ends at
	 * the first pass that finds running false.
	 */
	final void scheduleRefresh() {
		if (running) {
			updateMemInfo();
			refreshHandler = new Handler();
			refreshHandler.postDelayed(new PanelRefresher(this), 7000);
		}
	}
	private boolean running = false;
	@Override
	public final void handle(Object aObject) {
		// The event is cast to String, so null or any other type throws here.
		if(((String) aObject).equals("start")) {
			// Set before scheduleRefresh, which does nothing while the flag is false.
			running = true;
			scheduleRefresh();
		} else if(((String) aObject).equals("stop")) {
			running = false;
		} else {
			updateMemInfo();
		}
	}
}
