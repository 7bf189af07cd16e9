/*
 * Click handler for the enable/disable text in an app's details row. It passes the activity, the
 * app and that text view to AppUtils.toggleAppDisabled, and the work happens there.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.view.View;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.utils.AppUtils;

final class EnableAppClickListener implements android.view.View.OnClickListener {
	
	final AppListAdapter adapter;
	
	final AppInfo app;
	
	final TextView enableButton;
	
	EnableAppClickListener(AppListAdapter applistadapter, AppInfo appinfo, TextView textview) {
	
		adapter = applistadapter;
		app = appinfo;
		
		enableButton = textview;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.toggleAppDisabled(adapter.activity, app, enableButton);
	}
}
