package app.alterel.cleaner.supercleaner.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Process;

import app.alterel.cleaner.supercleaner.dialog.PermissionDialog;

import java.util.ArrayList;

/**
 * Finds the runtime permissions and the usage access the app lacks and asks for them through
 * PermissionDialog; runs an action once a single permission is granted.
 */
public final class PermissionHelper {
    /** The dangerous permissions from the manifest that are not granted; PermissionDialog asks for them. */
    public static ArrayList<String> deniedPermissions;

    private static final int REQUEST_CODE = 23;
    private static Runnable pendingAction;

    /**
     * Shows the dialog (a new one when null) if usage access or a permission is missing. Returns
     * true while something is missing, so the caller checks again on its next resume.
     */
    @TargetApi(23)
    public static boolean checkPermissions(Activity activity, PermissionDialog dialog) {
        // Below API 23, permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        // A new list on each call, so entries from an earlier check do not stay.
        deniedPermissions = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        String[] requested = null;
        try {
            requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (requested != null) {
            for (String permission : requested) {
                try {
                    // The mask strips the flag bits, so only the base level is compared. Normal
                    // permissions are granted without asking and are left out.
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                            && (pm.getPermissionInfo(permission, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        deniedPermissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // a permission this system does not know
                }
            }
        }
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode instead of throwing. Anything but MODE_ALLOWED, the
        // default mode included, counts as no access.
        boolean usageAccess = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
        if (usageAccess && deniedPermissions.isEmpty()) {
            return false;
        }
        if (dialog == null) {
            dialog = new PermissionDialog(activity);
        }
        // 0: usage access, then the permissions; 1: usage access only; 2: the permissions only
        dialog.askStep = usageAccess ? 2 : deniedPermissions.isEmpty() ? 1 : 0;
        dialog.show();
        return true;
    }

    /** Runs the action now if the permission is granted (or needs no asking), else after the user grants it. */
    @TargetApi(23)
    public static void requestPermission(Context context, String permission, Runnable onGranted) {
        if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
        } else {
            // Only one action waits at a time. A second request before the result replaces the
            // first.
            pendingAction = onGranted;
            ((Activity) context).requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // Only one permission is asked per request, so only the first result is checked.
        if (requestCode == REQUEST_CODE && pendingAction != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingAction.run();
        }
        // Cleared on every result for this request code, granted or not, so a denied action never
        // runs later.
        if (requestCode == REQUEST_CODE) {
            pendingAction = null;
        }
    }
}
