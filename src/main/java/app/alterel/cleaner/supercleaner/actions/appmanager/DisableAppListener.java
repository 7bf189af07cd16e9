/*
 * Positive-button handler for the disable-instead dialog. It calls AppUtils.setPackageEnabled for
 * the package, then reports the outcome in a long toast. All context and package values come
 * through the ConfirmDeleteListener chain back to the UninstallListener.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.DialogInterface;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppUtils;

import java.io.IOException;

final class DisableAppListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteListener confirmDeleteListener;

	DisableAppListener(ConfirmDeleteListener confirmDeleteListener) {
		this.confirmDeleteListener = confirmDeleteListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//try to disable app :/
		try {
			AppUtils.setPackageEnabled(confirmDeleteListener.uninstallListener.appEntry.getPackageName(), true);
			// Success is decided by querying the package state after the call. So a call that
			// returns without changing the state still shows the could-not-disable toast.
			if (AppUtils.isPackageDisabled(confirmDeleteListener.uninstallListener.context, confirmDeleteListener.uninstallListener.appEntry.getPackageName()))
				Toast.makeText(confirmDeleteListener.uninstallListener.context, confirmDeleteListener.uninstallListener.context.getString(R.string.done), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(confirmDeleteListener.uninstallListener.context, confirmDeleteListener.uninstallListener.context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			// Both IOException and InterruptedException end the same way: the failure toast is
			// shown and the stack trace is logged.
			Toast.makeText(confirmDeleteListener.uninstallListener.context, confirmDeleteListener.uninstallListener.context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (InterruptedException e) {
			Toast.makeText(confirmDeleteListener.uninstallListener.context, confirmDeleteListener.uninstallListener.context.getString(R.string.could_not_disable), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
