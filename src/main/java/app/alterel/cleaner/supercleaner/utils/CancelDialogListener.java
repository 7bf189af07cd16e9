/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
