/*
 * Click handler for the header's delete-all button, which AppListAdapter attaches outside
 * whitelist mode. It reads the adapter's activity, selectedPackages and apps directly. The button
 * is disabled first, so a repeated tap does nothing until ItemCheckedChangeListener enables it
 * again after a box is checked.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * Acts on every selected package: root uninstall when root is stored as available, the system
 * uninstall dialog elsewhere.
 */
final class DeleteAllClickListener implements android.view.View.OnClickListener {
	
	final AppListAdapter adapter;
	
	DeleteAllClickListener(AppListAdapter applistadapter) {
		adapter = applistadapter;
	}

	@Override
	public final void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(adapter.activity, view, true);
		adapter.deleteAllButton.setEnabled(false);
		if (DisplayUtils.isRootedCached(adapter.activity))
			AppUtils.uninstallSelected(adapter.selectedPackages, adapter.activity, adapter.apps, adapter);
		else
			AppUtils.removeApps(adapter.selectedPackages, adapter.activity, adapter.apps);
	}
}
