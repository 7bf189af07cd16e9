/*
 * Negative-button handler for the dialog that offers to disable the app instead. It only dismisses
 * that dialog and shows no message.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.DialogInterface;

final class CancelDisableListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteListener confirmDeleteListener;

	CancelDisableListener(ConfirmDeleteListener confirmDeleteListener) {
		this.confirmDeleteListener = confirmDeleteListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
