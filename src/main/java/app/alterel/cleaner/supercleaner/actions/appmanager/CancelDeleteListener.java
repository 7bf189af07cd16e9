/*
 * Negative-button handler for the root delete confirmation built by UninstallListener. It
 * dismisses the dialog and shows a long cancel toast, using the owning UninstallListener's
 * context.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.DialogInterface;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final UninstallListener uninstallListener;

	CancelDeleteListener(UninstallListener uninstallListener) {
		this.uninstallListener = uninstallListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		Toast.makeText(uninstallListener.context, uninstallListener.context.getString(R.string.cancel), Toast.LENGTH_LONG).show();
	}
}
