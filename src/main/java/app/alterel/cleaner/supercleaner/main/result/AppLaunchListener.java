/*
 * Click handler for an app entry: it fades the tapped view, then asks AppActions.launchApp to
 * start the app by the package name of the ApplicationInfo it was built with.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

final class AppLaunchListener implements View.OnClickListener {
	AppLaunchListener(Context context, ApplicationInfo info)
	{
		mContext = context;
		mApp = info;
	}

	public final void onClick(View view)
	{
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.fadeAlphaOnly(mContext, view, true);
		app.alterel.cleaner.supercleaner.actions.appmanager.AppActions.launchApp(mContext, mApp.packageName);
	}

	final Context mContext;
	final ApplicationInfo mApp;
}
