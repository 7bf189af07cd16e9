/*
 * Adds or removes one app from the whitelist, from its details row. The app's flag, the adapter's
 * whitelist list and the button's text and icon change together, and the whole list is then saved.
 * The adapter holds the list object passed in from activity.whitelist, so the activity sees the
 * same change.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class WhitelistToggleClickListener implements android.view.View.OnClickListener {
	
	final AppListAdapter adapter;
	
	final AppInfo app;
	
	final TextView whitelistButton;
	
	WhitelistToggleClickListener(AppListAdapter applistadapter, AppInfo appinfo, TextView textview) {
		adapter = applistadapter;
		app = appinfo;
		whitelistButton = textview;
	}

	@Override
	public final void onClick(View view) {
		// Icon size of 32 dp in pixels. The bounds must be set because setCompoundDrawables uses
		// them.
		int i = (int) DisplayUtils.dpToPx(adapter.activity, 32);
		Drawable drawable;
		if (app.isWhitelisted()) {
			ViewAnimations.fadeAlphaOnly(adapter.activity, view, true);
			app.setWhitelisted(false);
			// remove drops one occurrence of the package name. add below appends without checking,
			// so avoiding duplicates depends on the app's whitelisted flag being accurate.
			adapter.whitelist.remove(app.getPackageName());
			whitelistButton.setText(adapter.activity.getString(R.string.add_to_whitelist));
			drawable = adapter.activity.getResources().getDrawable(R.drawable.ic_whitelist_add);
			drawable.setBounds(0, 0, i, i);
			whitelistButton.setCompoundDrawables(drawable, null, null, null);
		} else {
			ViewAnimations.fadeAlphaOnly(adapter.activity, view, true);
			app.setWhitelisted(true);
			adapter.whitelist.add(app.getPackageName());
			whitelistButton.setText(adapter.activity.getString(R.string.remove_from_whitelist));
			drawable = adapter.activity.getResources().getDrawable(R.drawable.ic_whitelist_remove);
			drawable.setBounds(0, 0, i, i);
			whitelistButton.setCompoundDrawables(drawable, null, null, null);
		}
		// Saved after either branch, so the stored whitelist matches the list in memory after
		// every tap.
		WhitelistStore.saveWhitelist(adapter.whitelist, adapter.activity);
	}
}
