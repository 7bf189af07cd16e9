/*
 * Positive-button handler of the system-files warning; it runs the same deletion the confirm
 * listener calls directly when no such files are checked.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.DialogInterface;
import android.view.View;

/**
 * This Listener proceeds with deleting the selected files.
 *
 */
final class DeleteProceedListener implements DialogInterface.OnClickListener {

	final DeleteConfirmListener parentListener;
    /**
     * The view clicked before the warning opened, passed on to the deletion.
     */
    final View view;
	DeleteProceedListener(DeleteConfirmListener parentListener, View view) {
		super();
		this.parentListener = parentListener;
		this.view = view;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		JunkFinderActivity.deleteCheckedFiles(parentListener.activity, view);
    }

}
