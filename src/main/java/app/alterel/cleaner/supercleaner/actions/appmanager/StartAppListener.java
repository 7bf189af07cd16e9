/*
 * Click handler for the start button. It fades the clicked view and asks AppActions to launch the
 * package of the AppInfo given at construction.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class StartAppListener implements View.OnClickListener {
	final Context context;
	final AppInfo appEntry;
	StartAppListener(Context context, AppInfo appEntry) {
		this.context = context;
		this.appEntry = appEntry;
	}

	@Override
	public void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(context, view, true);
		AppActions.launchApp(context, appEntry.getPackageName());
	}

}
