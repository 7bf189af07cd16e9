package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.HashMap;

/**
 * Kills the app's process and, on success, counts one more close in the saved per-package counts.
 */
final class StopAppListener implements View.OnClickListener {
	final Context context;
	final AppInfo appEntry;
	StopAppListener(Context context, AppInfo appEntry) {
		this.context = context;
		this.appEntry = appEntry;
	}

	@Override
	public void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(context, view, true);
    	if (AppUtils.killProcess(context, appEntry.getPackageName())) {
		    Toast.makeText(context, context.getResources().getString(R.string.killed), Toast.LENGTH_LONG).show();
		    HashMap<String, Integer> appCleanCount = AppCleanHelper.loadCounts(context);
		    // Removes the entry for AppDetailsBinder's static packageInfo, not for appEntry, so it
		    // follows whichever app was bound most recently.
		    AppCleanHelper.incrementCount(appCleanCount, AppDetailsBinder.packageInfo.packageName);
		    // Saves the map again only on success; a failed kill leaves the stored counts
		    // unchanged.
		    AppCleanHelper.saveCounts(appCleanCount, context);
	    }
	    else
		Toast.makeText(context, context.getResources().getString(R.string.not_killed), Toast.LENGTH_LONG).show();
	}

}
