/*
 * Rebuilds the app list whenever the filter spinner changes. The spinner position is stored as the
 * filter mode unchanged, so the order of the spinner's items must match the modes that AppFilter
 * and AppListAdapter expect. For example, position 3 shows the stop-all button and position 4 uses
 * the whitelist empty message.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Listener for the filter spinner. It writes filterMode, and it rebuilds the
 * adapter on every selection.
 */
final class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final AppManagerActivity activity;
	
	final List apps;
	
	FilterSpinnerListener(AppManagerActivity appmanageractivity, List list) {
		activity = appmanageractivity;
		apps = list;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		activity.filterMode = i;
		// The new adapter starts from the full activity.appItems with an empty selection, so
		// changing the filter clears all checks.
		activity.adapter = new AppListAdapter(activity, activity.appItems, activity.sortMode, activity.filterMode, activity.whitelist, activity.selectedAppsLayout);
		activity.appListView.setAdapter(activity.adapter);
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
