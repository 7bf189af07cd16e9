/*
 * Loads installed packages off the UI thread and then builds the app manager screen.
 * doInBackground resets the activity's appItems and appsByPackage and loads the whitelist, plus
 * the privacy list in privacy mode. It then calls activity.addAppItem for each package and
 * publishes that package's icon with an "i / j" counter. onProgressUpdate shows the counter on the
 * loading views. onPostExecute builds the AppListAdapter from appItems, hides the loading views
 * and sets up either the privacy advisor or the spinners, and in whitelist mode it turns
 * delete-all into a whitelist action.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageButton;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class LoadAppsTask extends AsyncTask {
	
	final AppManagerActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// New collections on each load, so reloading does not append to the previous list.
		activity.appItems = new ArrayList();
		activity.appsByPackage = new HashMap();
		PackageManager packagemanager = activity.getPackageManager();
		List list = AppUtils.getInstalledPackages(activity.getAppContext());
		activity.whitelist = WhitelistStore.loadWhitelist(activity.getAppContext());
		// A missing whitelist becomes an empty list, so the adapter and the whitelist toggle can
		// add to it.
		if (activity.whitelist == null)
			activity.whitelist = new ArrayList();
		if (activity.privacyMode) {
			activity.pendingPackages = WhitelistStore.loadPrivacyList(activity.activityContext);
			if (activity.pendingPackages == null)
				activity.pendingPackages = new ArrayList();
		}
		int j = list.size();
		activity.permissionCount = 0;
		Iterator iterator = list.iterator();
		// The counter starts at 1: with 120 packages, the third one publishes "3 / 120".
		for (int i = 1; iterator.hasNext(); i++) {
			PackageInfo packageinfo = (PackageInfo) iterator.next();
			IconLabel aiconlabel[] = new IconLabel[1];
			Drawable drawable = activity.addAppItem(packageinfo, packagemanager);
			StringBuilder stringbuilder = new StringBuilder();
			aiconlabel[0] = new IconLabel(drawable, stringbuilder.append(i).append(" / ").append(j).toString());
			publishProgress(aiconlabel);
		}
		if (!activity.privacyMode) {
			StatsStore statsstore = new StatsStore(activity.getAppContext());
			statsstore.refresh();
			statsstore.save(false);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
			// Built only once appItems is complete, and it filters and sorts that list with the
			// activity's current modes.
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);
			activity.loadedAppsIcon.setVisibility(8);
			activity.loadedAppsText.setVisibility(8);
			activity.loadedAppsIconBig.setVisibility(8);
			if (activity.privacyMode)
				activity.showPrivacyAdvisor();
			else {
				activity.filterSpinner.setVisibility(0);
				activity.sorterSpinner.setVisibility(0);
				activity.setUpSpinners(activity.appItems);
			}
			activity.appListView.setVisibility(0);
			activity.selectedAppsLayout.setVisibility(0);
			activity.findViewById(R.id.reLaTitle).setVisibility(0);
			ViewAnimations.setClickAnimation(activity.getAppContext(), activity.findViewById(R.id.reLaTitle), activity);
			activity.deleteAllButton = (ImageButton) activity.selectedAppsLayout.findViewById(R.id.btnDeleteAll);
		
			// Whitelist mode replaces the delete-all action with WhitelistSelectedListener. It
			// hides both spinners, which were made visible just above, with visibility 4
			// (INVISIBLE); unlike 8 (GONE), this keeps their space in the layout.
			if (AppManagerActivity.whitelistMode) {
				activity.deleteAllButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_whitelist_add));
				activity.deleteAllButton.setOnClickListener(new WhitelistSelectedListener(this));
				activity.sorterSpinner.setVisibility(4);
				activity.filterSpinner.setVisibility(4);
				activity.findViewById(R.id.tvWhiteListExplanation).setVisibility(0);
				((TextView) activity.findViewById(R.id.tvTitle)).setText(activity.activityContext.getString(R.string.whitelist));
			}
	
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onProgressUpdate(Object aobj[]) {
		// Each update carries one IconLabel. Its icon goes to both the small and the large loading
		// image.
		IconLabel aiconlabel[] = (IconLabel[]) aobj;
		super.onProgressUpdate(aiconlabel);
		activity.loadedAppsIcon.setImageDrawable(aiconlabel[0].getIcon());
		activity.loadedAppsIconBig.setImageDrawable(aiconlabel[0].getIcon());
		activity.loadedAppsText.setText(aiconlabel[0].getLabel());
	}

	private LoadAppsTask(AppManagerActivity appmanageractivity) {
		activity = appmanageractivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	LoadAppsTask(AppManagerActivity appmanageractivity, byte byte0) {
		this(appmanageractivity);
	}
}
