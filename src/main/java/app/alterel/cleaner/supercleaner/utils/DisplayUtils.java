package app.alterel.cleaner.supercleaner.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.AlertDialogFactory;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DisplayUtils {
    public static void addLauncherShortcut(Context context) {
        // The shortcut is only offered for package category 0. The ShortcutRunnable is handed to
        // PermissionHelper together with the launcher's install-shortcut permission name.
        if (AppBranding.getPackageCategory(context) == 0) {
            PermissionHelper.requestPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT", new ShortcutRunnable(
                    context));
        }
    }

    /**
     * Returns the first installed package whose name contains both fixed substrings. If none
     * matches, it returns the literal "1.0", not null.
     */
    public static String findSnapPackage(Context context) {
        List<PackageInfo> _installedPackages = AppUtils.getInstalledPackages(context);
        for (int _cnt = 0; _cnt < _installedPackages.size(); ++_cnt) {
            PackageInfo _info = _installedPackages.get(_cnt);
            if (_info.packageName.contains("ashampoo") && _info.packageName.contains("snap")) {
                return _info.packageName;
            }
        }
        return "1.0";
    }

    /**
     * Converts with the display density, e.g. 48 dp at density 2.0 gives 96.0 px. The result is a
     * float and is not rounded.
     */
    public static float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Returns the ApplicationInfo of each given package; packages that cannot be found are skipped.
     */
    public static ArrayList<ApplicationInfo> getApplicationInfos(Context context, ArrayList<String> installedPackageNames) {
        // Keeps the input order. Names that cannot be found are dropped, so the result can be
        // shorter than the input.
        ArrayList<ApplicationInfo> _applicationInfos = new ArrayList<ApplicationInfo>();
        PackageManager _packageManager = context.getPackageManager();
        PackageInfo _packageInfo;
        Iterator<String> iterator = installedPackageNames.iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            try {
                _packageInfo = _packageManager.getPackageInfo(string, 0);
                _applicationInfos.add(_packageInfo.applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return _applicationInfos;
    }

    /**
     * Ignores names of apps which could not be found and names from ignored packages.
     */
    public static ArrayList<String> filterInstalledPackages(Context context, ArrayList<String> packageNames, ArrayList<String> ignorePackageNames) {
        ArrayList<String> _packageNames = new ArrayList<String>();
        PackageManager _packageManager = context.getPackageManager();
        PackageInfo _packageInfo;
        for (String packageName : packageNames) {
            // Ignored names are skipped before the lookup, so they are never queried. Duplicates
            // in the input stay duplicated in the output.
            if (ignorePackageNames.contains(packageName)) {
                continue;
            }
            try {
                _packageInfo = _packageManager.getPackageInfo(packageName, 0);
                _packageNames.add(_packageInfo.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return _packageNames;
    }

    /*******************************************************************************************************************************************************
     * Root methods
     ******************************************************************************************************************************************************/

    public static boolean isDeviceRooted(Context context) {
        // A stored false returns at once without probing. The su probe below only runs when the
        // cached flag is already true, and it may overwrite it with false.
        if (!DisplayUtils.isRootedCached(context)) {
            return false;
        } else {
            if (DisplayUtils.hasSuBinary()) {
                return true;
            } else {
                return DisplayUtils.checkRootAccess(context);
            }
        }
    }

    /**
     * Checks the build tags and the usual su binary locations.
     */
    public static boolean hasSuBinary() {
        boolean _hasRootFile = false;
        String _buildTags = Build.TAGS;
        // A test-keys build counts as rooted without checking any file.
        if (_buildTags != null && _buildTags.contains("test-keys")) {
            _hasRootFile = true;
        } else {
            final String[] _paths =
                    new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
            // Stops at the first path that exists.
            for (final String _path : _paths) {
                if (new File(_path).exists()) {
                    _hasRootFile = true;
                    break;
                }
            }
        }

        return _hasRootFile;
    }

    /**
     * Reads the stored root state.
     */
    public static boolean isRootedCached(Context context) {
        // Reads the same preferences file and key that setRootedCached writes. Defaults to false
        // when nothing is stored.
        SharedPreferences _prefs = context.getSharedPreferences("AshPreferences", Context.MODE_PRIVATE);
        return _prefs.getBoolean("rooted", false);
    }

    /**
     * Stores the root state.
     */
    public static void setRootedCached(Context context, boolean value) {
        SharedPreferences _prefs = context.getSharedPreferences("AshPreferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = _prefs.edit();
        editor.putBoolean("rooted", value);
        // commit() writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    /**
     * The guard of NetworkToggler.setAirplaneMode: below API 18 any app may switch airplane mode,
     * from API 18 on only with root.
     */
    public static boolean canToggleAirplaneMode(Context context) {
        return Build.VERSION.SDK_INT < 18 || isRootedCached(context);
    }

    /**
     * Runs su and shows a dialog when it succeeds; stores the result.
     */
    public static boolean checkRootAccess(Context context) {
        Process _process = null;
        try {
            _process = Runtime.getRuntime().exec("su");
            DataOutputStream dos = new DataOutputStream(_process.getOutputStream());
            dos.writeBytes("echo \"root?\" >/system/sd/temporary.txt\n");
            // The shell ends with 0 whatever the probe write gave, so only su's own refusal or
            // failure gives another exit value.
            dos.writeBytes("exit 0\n");
            dos.flush();
            try {
                // Blocks the calling thread until the su process exits.
                _process.waitFor();
                // Only exit code 0 counts as granted root, which is stored and announced in a
                // dialog.
                if (_process.exitValue() == 0) {
                    setRootedCached(context, true);
                    AlertDialog.Builder builder =
                            AlertDialogFactory.createBuilder(context, context.getString(R.string.congratulations),
                                    context.getString(R.string.root_possibilities) + "\n\n" + "1. "
                                            + context.getString(R.string.root_possibilities_2) + "\n" + "2. "
                                            + context.getString(R.string.root_possibilities_3)
                            );
                    builder.setCancelable(true);
                    builder.setIcon(AppBranding.getIconRes(AppBranding.getPackageCategory(context)));
                    builder.setInverseBackgroundForced(true);
                    builder.setPositiveButton(context.getString(R.string.close_btn_txt), new DismissClickListener());
                    builder.show();
                    return true;
                }
            } catch (InterruptedException e) {
            }
        } catch (IOException e) {
        } finally {
            // destroy also closes the process streams
            if (_process != null)
                _process.destroy();
        }
        // Reached when su cannot be started, the wait is interrupted or su exits with non-zero.
        setRootedCached(context, false);
        return false;
    }

    /**
     * Runs the command with the first of three su paths that starts, and waits for it.
     */
    public static void runSuCommand(String suOption, String suCommand) {
        String suPath = "su";
        // The su paths are tried in turn until one has started, so the command runs once.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                suPath = "/system/xbin/su";
            } else if (i == 2) {
                suPath = "/system/bin/su";
            }
            try {
                // Failures to start are ignored; destroy also closes the process streams.
                Process process = Runtime.getRuntime().exec(
                        new String[]{suPath, suOption,
                                suCommand}
                );
                try {
                    process.waitFor();
                } finally {
                    process.destroy();
                }
                return;
            } catch (IOException e) {
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
