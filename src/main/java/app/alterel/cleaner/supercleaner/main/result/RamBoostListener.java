/*
 * Click handler for one row of the kill list: it tries to kill the row's app process, then checks
 * the running-process list to see whether it stopped. On success it posts three steps on separate
 * Handlers: BoostCounterRunnable at 200 ms, BoostOverlayHideRunnable at 500 ms and
 * BoostRecordRunnable at 1200 ms. On failure it rotates the title icon and shows a long toast.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;

final class RamBoostListener implements View.OnClickListener {
	RamBoostListener(Context aContext, ApplicationInfo anApp, int aCount, TextView aCountText, RelativeLayout aRow, ImageView anIcon) {
		this.context = aContext;
		this.app = anApp;
		this.count = aCount;
		this.countText = aCountText;
		this.row = aRow;
		this.icon = anIcon;
	}
	public final void onClick(View aView) {
		ViewAnimations.fadeAlphaOnly(this.context, aView, true);

		SizeFormatter.getAvailableMemory(this.context);
		boolean killed = AppUtils.killProcess(this.context, this.app.packageName);
		// Read after the kill, so a process still present afterwards is found here.
		ArrayList<String> runningProcessList = AppUtils.getRunningProcessNames(this.context);

		// a process that is still running, or this app itself, counts as not killed
		if (killed && (AppUtils.listContains(app.packageName, runningProcessList) || app.packageName.equals("app.alterel.cleaner.supercleaner"))) {
			killed = false;
		}

		if (killed) {
			Handler counterHandler = new Handler();
			// The counter shows one more than the count given at construction, so 3 becomes "4x".
			BoostCounterRunnable counterRunnable = new BoostCounterRunnable(this, this.count + 1);
			Handler hideOverlayHandler = new Handler();
			BoostOverlayHideRunnable hideOverlayRunnable = new BoostOverlayHideRunnable(this);
			Handler hideAppHandler = new Handler();
			BoostRecordRunnable recordRunnable = new BoostRecordRunnable(this);
			counterHandler.postDelayed(counterRunnable, 200);
			hideOverlayHandler.postDelayed(hideOverlayRunnable, 500);
			hideAppHandler.postDelayed(recordRunnable, 1200);
		} else {
			// The title icon is looked up in the row's parent, which must be a RelativeLayout.
			View titleIcon = ((RelativeLayout) this.row.getParent()).findViewById(R.id.ivRamTitleAppIcon);
			ViewAnimations.rotate(this.context, titleIcon);
			Toast.makeText(this.context, this.context.getString(R.string.not_killed), Toast.LENGTH_LONG).show();
		}
	}
	final Context context;
	final ApplicationInfo app;
	final int count;
	final TextView countText;
	final RelativeLayout row;
	final ImageView icon;
}
