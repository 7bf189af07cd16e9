/*
 * Positive-button handler for the root delete confirmation. It reads the context, AppInfo and
 * button from the UninstallListener that created it, and asks AppActions.forceUninstall to remove
 * the package.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.AlertDialogFactory;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final UninstallListener uninstallListener;

	ConfirmDeleteListener(UninstallListener uninstallListener) {
		this.uninstallListener = uninstallListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// On success, the AppInfo's icon becomes the close drawable and the uninstall button shows
		// a check mark. On failure, a second dialog offers to disable the app instead. This
		// listener is passed to that dialog's handlers so they reach the same context and AppInfo
		// through it.
		if (AppActions.forceUninstall(uninstallListener.context, uninstallListener.appEntry.getPackageName())) {
			uninstallListener.appEntry.setIcon(uninstallListener.context.getResources().getDrawable(R.drawable.ic_close));
			uninstallListener.button.setImageDrawable(uninstallListener.context.getResources().getDrawable(R.drawable.ic_check));
		}
		else {
			//display messagebox - try to disable app instead
			AlertDialog.Builder confirmDisableAlert = AlertDialogFactory.createBuilder(uninstallListener.context,
				uninstallListener.context.getString(R.string.caution),
				uninstallListener.context.getString(R.string.could_not_delete_disabled_instead));

			confirmDisableAlert.setPositiveButton(uninstallListener.context.getString(R.string.disable_this_app), new DisableAppListener(this));
			confirmDisableAlert.setNegativeButton(uninstallListener.context.getString(R.string.cancel), new CancelDisableListener(this));

			confirmDisableAlert.create();
			confirmDisableAlert.show();
		}
	}
}
