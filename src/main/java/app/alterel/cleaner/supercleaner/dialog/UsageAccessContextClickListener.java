package app.alterel.cleaner.supercleaner.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The on-click listener for opening the "Usage Access" settings.
 * Does not send any direct feedback to the user except opening the menu.
 * Dismisses the parent dialog as well.
 */
final class UsageAccessContextClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final PermissionDialog dialog;

    /**
     * Keeps the dialog for its context and for dismissing it.
     */
    UsageAccessContextClickListener(PermissionDialog d) {
        dialog = d;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View v) {
        // Starts the activity from the dialog's own context, not from the stored field.
        dialog.getContext().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        dialog.dismiss();
    }
}
