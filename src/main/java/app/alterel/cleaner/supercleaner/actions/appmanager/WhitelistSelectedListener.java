/*
 * Header button action in whitelist mode, installed by LoadAppsTask. It disables the button and
 * passes the adapter's selected packages, the whitelist and the app list to
 * AppActions.applyToSelected with mode 0, then reloads the apps. It reaches the activity through
 * the task's field.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class WhitelistSelectedListener implements android.view.View.OnClickListener {
	
	final LoadAppsTask task;

	WhitelistSelectedListener(LoadAppsTask loadappstask) {
		task = loadappstask;
	}

	@Override
	public final void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(task.activity.getAppContext(), view, true);
		task.activity.deleteAllButton.setEnabled(false);
		AppActions.applyToSelected(task.activity.adapter.getSelectedPackages(), task.activity.getAppContext(), task.activity.whitelist, task.activity.adapter.getApps(), 0);
		task.activity.loadApps();
	}
}
