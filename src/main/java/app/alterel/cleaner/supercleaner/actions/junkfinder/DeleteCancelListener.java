package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.DialogInterface;

/**
 * This Listener doesn't do anything but cancel any action.
 * @see DeleteConfirmListener
 *
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteConfirmListener parentListener;
    DeleteCancelListener(DeleteConfirmListener parentListener) {
		super();
		this.parentListener = parentListener;
	}

	/**
	 * Dismissing the dialog is the only effect; nothing is deleted.
	 */
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }

}
