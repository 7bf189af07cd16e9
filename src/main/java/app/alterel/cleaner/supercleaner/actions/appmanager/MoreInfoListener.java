/*
 * Click handler for the more-info button. It runs a fade-only animation on the clicked view, then
 * asks AppActions to open the details of the package held by the AppInfo it was built with.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class MoreInfoListener implements View.OnClickListener {
	final Context context;
	final AppInfo appEntry;
	MoreInfoListener(Context context, AppInfo appEntry) {
		this.context = context;
		this.appEntry = appEntry;
	}

	@Override
	public void onClick(final View view) {
		ViewAnimations.fadeAlphaOnly(context, view, true);
		AppActions.openAppDetails(context, appEntry.getPackageName());
	}

}
