/*
 * Click handler that fades the tapped view and then passes the stored app's package name to
 * AppActions.openAppDetails, which is the only action it takes.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppActions;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class AppUninstallListener
	implements View.OnClickListener {
	AppUninstallListener(Context context, ApplicationInfo info)
	{
		app = info;
		mContext = context;
	}

	public final void onClick(View view)
	{
		ViewAnimations.fadeAlphaOnly(mContext, view, true);
		AppActions.openAppDetails(mContext, app.packageName);
	}

	final ApplicationInfo app;
	final Context mContext;
}
