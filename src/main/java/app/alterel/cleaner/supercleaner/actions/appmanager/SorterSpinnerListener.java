package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Listener for the sorter spinner. It writes sortMode, and positions 0 to 4
 * rebuild the adapter from the full app list.
 */
final class SorterSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final AppManagerActivity activity;
	
	final List apps;
	
	SorterSpinnerListener(AppManagerActivity appmanageractivity, List list) {
		activity = appmanageractivity;
		apps = list;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		// Positions 0 to 4 store the position as sortMode and rebuild the list, and any position
		// above 5 does nothing.
		switch (i) {
		case 0:
			// Set before the adapter is built, since the constructor takes sortMode as an
			// argument. Cases 0 to 4 differ only in the stored value.
			activity.sortMode = i;
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);
			break;

		case 1:
			activity.sortMode = i;
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);
			break;

		case 2:
			activity.sortMode = 2;
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);

			break;

		case 3:
			activity.sortMode = i;
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);
			break;

		case 4:
			activity.sortMode = 4;
			activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
			activity.appListView.setAdapter(activity.adapter);
			break;

		// Position 5 never writes sortMode, so sortMode still holds the last real sort for the
		// reset below.
		case 5:
			// Opens the system battery usage screen, then restores the previous selection
			android.content.Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
			// The intent is started only if some activity resolves it, so devices without a
			// battery usage screen do nothing here.
			if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
				activity.startActivity(intent);
				// Resetting the spinner to the previous sort fires this listener again with that
				// position.
				activity.sorterSpinner.setSelection(activity.sortMode);
			}
			// When nothing resolves the intent, the spinner stays on position 5 while sortMode
			// keeps the previous sort.
			break;
		}

	}

	/**
	 * Nothing to do; sortMode and the adapter stay as they are.
	 */
	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}

}
