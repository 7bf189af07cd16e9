package app.alterel.cleaner.supercleaner.dialog;

import android.content.DialogInterface;

/** The on-click listener for buttons that are expected to close (cancel) a dialog. */
final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel, unlike dismiss, also fires any cancel listener registered on the dialog.
        dialog.cancel();
    }
}
