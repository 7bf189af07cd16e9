/*
 * Click handler for the uninstall button. For a system app on a device that the cached check
 * reports as rooted, it shows a confirmation dialog whose handlers read this object's context,
 * AppInfo and button. Every other case goes to AppActions.startUninstall.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.AlertDialogFactory;
import app.alterel.cleaner.supercleaner.utils.AppUtils;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class UninstallListener implements View.OnClickListener {
	final Context context;
	final AppInfo appEntry;
	final ImageButton button;

	UninstallListener(Context context, AppInfo appEntry, ImageButton button) {
		this.context = context;
		this.appEntry = appEntry;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(context, view, true);
		if (DisplayUtils.isRootedCached(context) && appEntry.isSystemApp()) {
			if (appEntry.isSystemApp()) {
				//confirm dialog
				AlertDialog.Builder confirmDeleteAlert = AlertDialogFactory.createBuilder(context,
					context.getString(R.string.caution),
					context.getString(R.string.do_you_really_want_to_delete_root));

				confirmDeleteAlert.setPositiveButton(context.getString(R.string.delete), new ConfirmDeleteListener(this));
				confirmDeleteAlert.setNegativeButton(context.getString(R.string.cancel), new CancelDeleteListener(this));

				confirmDeleteAlert.create();
				confirmDeleteAlert.show();
			}
		}
		else {
			//start normal uninstall
			AppActions.startUninstall(context, appEntry.getPackageName());
		}

		// This runs after either branch. For the root path, that means the refresh is scheduled as
		// soon as the dialog is shown, before the user answers it.
		AppUtils.scheduleRefreshFor(appEntry.getPackageName(), context, appEntry);
	}

}
