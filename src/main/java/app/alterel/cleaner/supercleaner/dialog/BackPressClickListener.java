package app.alterel.cleaner.supercleaner.dialog;

import android.view.View;

/** The on-click listener that passes a back press to its dialog. */
final class BackPressClickListener implements View.OnClickListener {

    /** The parent dialog.*/
    final CriticalPermissionsDialog dialog;

    /**
     * Holds the dialog so a view click can be forwarded to it.
     */
    BackPressClickListener(CriticalPermissionsDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // For a plain Dialog, a back press cancels it when it is cancelable.
        dialog.onBackPressed();
    }
}
