/*
 * Keeps the adapter's selectedPackages and header buttons in step with one row's check box. Each
 * group row gets its own instance, which holds that row's group position.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.widget.CompoundButton;

final class ItemCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	
	final AppListAdapter adapter;
	
	final int groupPosition;
	
	ItemCheckedChangeListener(AppListAdapter applistadapter, int i) {
		adapter = applistadapter;
		groupPosition = i;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The position is looked up when the event fires, so it refers to whichever app sits there
		// in the adapter's current list.
		AppInfo appinfo = adapter.getApp(groupPosition);
		appinfo.setChecked(flag);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
		if (flag) {
			// The contains check stops duplicates when a redrawn row's setChecked(true) fires this
			// again. The buttons turn off only when the last package is removed.
			if (!adapter.selectedPackages.contains(appinfo.getPackageName()))
				adapter.selectedPackages.add(appinfo.getPackageName());
			adapter.stopAllButton.setEnabled(true);
			adapter.deleteAllButton.setEnabled(true);
		} else {
			adapter.selectedPackages.remove(appinfo.getPackageName());
			if (adapter.selectedPackages.isEmpty()) {
				adapter.stopAllButton.setEnabled(false);
				adapter.deleteAllButton.setEnabled(false);
			}
		}
		adapter.header.setLayoutParams(layoutparams);
	}
}
