package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.app.AlertDialog;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.AlertDialogFactory;

/**
 * Listener running once the user pressed the delete button. Checks if any system
 * files were selected and shows a warning if so.
 *
 */
final class DeleteConfirmListener implements View.OnClickListener {
	final JunkFinderActivity activity;
    DeleteConfirmListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void onClick(final View view) {
		// The warning is shown only when system files are selected; otherwise deletion goes ahead
		// directly.
		if (JunkFinderActivity.getCheckedMediaPaths(activity).size() > 0) {

            AlertDialog.Builder systemFilesDialog = AlertDialogFactory.createBuilder(activity.context, activity.context.getString(R.string.caution), activity.context
                    .getString(R.string.delete_critical_files));

            // The clicked view is passed on so deleteCheckedFiles receives the same view as in the
            // direct path.
            systemFilesDialog.setPositiveButton(activity.context.getString(R.string.proceed), new DeleteProceedListener(this, view));

            systemFilesDialog.setNegativeButton(activity.context.getString(R.string.cancel), new DeleteCancelListener(this));
            systemFilesDialog.show();

        } else {
        	JunkFinderActivity.deleteCheckedFiles(activity, view);
        }
	}
}
