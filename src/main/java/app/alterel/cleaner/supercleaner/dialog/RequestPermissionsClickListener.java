package app.alterel.cleaner.supercleaner.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.alterel.cleaner.supercleaner.utils.PermissionHelper;

/**
 * The on-click listener that opens a system dialog box to ask for permissions.
 * Does not send any direct feedback to the user except opening a system dialog.
 */
final class RequestPermissionsClickListener implements View.OnClickListener {

    /** The parent dialog. */
    final PermissionDialog dialog;

    /**
     * Keeps the dialog, whose context must be an Activity for the cast in onClick.
     */
    RequestPermissionsClickListener(PermissionDialog d) {
        dialog = d;
    }

    @TargetApi(23)
    @Override
    public final void onClick(View v) {
        // The denied list is held statically by PermissionHelper. When it is null, no request is
        // made and the dialog only closes.
        if (PermissionHelper.deniedPermissions != null) {
            // toArray fills a presized array directly.
            String[] permissionArray = new String[PermissionHelper.deniedPermissions.size()];
            PermissionHelper.deniedPermissions.toArray(permissionArray);
            Log.d("%%%", "asking now= " + permissionArray);

            ((Activity)dialog.context).requestPermissions(permissionArray, 22);
        } else Log.d("%%%", "asking .. no. is null");
        // Dismissed in both branches, so the system prompt or the screen behind it is shown.
        dialog.dismiss();
    }
}
