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
final class UsageAccessClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final PermissionDialog dialog;

    /**
     * Keeps the dialog for its stored context and for dismissing it.
     */
    UsageAccessClickListener(PermissionDialog d) {
        dialog = d;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View v) {
        // This settings action exists only from API 21, and the lint check is suppressed here.
        dialog.context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        // The dialog is dismissed after launching, so the settings screen is not covered by it.
        dialog.dismiss();
    }
}
