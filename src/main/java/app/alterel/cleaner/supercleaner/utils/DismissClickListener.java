/*
 * Dialog button listener that only dismisses its dialog; the root-access dialog uses it for its
 * close button.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
