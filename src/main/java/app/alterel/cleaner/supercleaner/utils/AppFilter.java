/*
 * Sorts, filters and sizes the lists shown by the app manager and junk finder. sortAppList copies
 * the list and orders it with one of this package's comparators, reversing every order except by
 * name so the largest value comes first. filterAppList keeps the apps that match one criterion,
 * asking AppUtils, WhitelistStore or each AppInfo. The size helpers add up the on-disk length of
 * junk item paths and pass the total to SizeFormatter.formatBytes. All methods are static and keep
 * no state between calls.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;
import app.alterel.cleaner.supercleaner.actions.junkfinder.JunkGroup;
import app.alterel.cleaner.supercleaner.actions.junkfinder.JunkItem;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppFilter {
    /**
     * sortMode -1 returns the caller's own list object unsorted; 0 to 4 return a new sorted list;
     * any other value returns a new empty list, since the switch has no default.
     */
    public static List<AppInfo> sortAppList(List<AppInfo> unsortedAppList, int sortMode) {
        List<AppInfo> _filteredAppList = new ArrayList<AppInfo>();

        if (sortMode == -1) {
            return unsortedAppList;
        }

        switch (sortMode) {
            case 0:
                // sort by name
                for (AppInfo app : unsortedAppList) {
                    app.getLabel();
                    _filteredAppList.add(app);
                }
                // Ascending, case-sensitive label order, so "Zoo" sorts before "apple" because
                // upper-case letters compare lower.
                Collections.sort(_filteredAppList, new NameComparator());
                break;

            case 1:
                // sort by install date
                for (AppInfo app : unsortedAppList) {
                    app.getLabel();
                    _filteredAppList.add(app);
                }
                // Collections.sort is stable, so after the reverse, equal install times come out
                // in the opposite of their input order; the newest install comes first.
                Collections.sort(_filteredAppList, new InstallTimeComparator());
                Collections.reverse(_filteredAppList);
                break;

            case 2:
                // sort by last execution date
                for (AppInfo app : unsortedAppList) {
                    app.getLabel();
                    _filteredAppList.add(app);
                }
                // Sorted ascending and then reversed, so the most recently run app comes first.
                Collections.sort(_filteredAppList, new LastExecutionComparator());
                Collections.reverse(_filteredAppList);
                break;

            case 3:
                // sort by size
                for (AppInfo app : unsortedAppList) {
                    app.getLabel();
                    _filteredAppList.add(app);
                }
                // Largest app first: sizes of 5, 40 and 12 MB come out as 40, 12, 5.
                Collections.sort(_filteredAppList, new SizeComparator());
                Collections.reverse(_filteredAppList);
                break;

            case 4:
                // sort by execution times
                for (AppInfo app : unsortedAppList) {
                    app.getLabel();
                    _filteredAppList.add(app);
                }
                // Apps with the most recorded executions come first.
                Collections.sort(_filteredAppList, new CountComparator());
                Collections.reverse(_filteredAppList);
                break;


        }
        return _filteredAppList;
    }

    /**
     * Keeps input order in every mode. Mode 0 and any unknown value return the caller's list
     * itself, so changing the result changes the input; the other modes build a new list, which
     * may be empty.
     */
    public static List<AppInfo> filterAppList(Context context, List<AppInfo> unfilteredAppList, int filterMode) {

        List<AppInfo> _filteredAppList = new ArrayList<AppInfo>();
        long allTimeForProcessFilter = 0;

        PackageManager packageManager = context.getPackageManager();

        try {
            allTimeForProcessFilter = packageManager.getPackageInfo("com.android.systemui", 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        switch (filterMode) {
            case 0:
            default:
                // User && System
                _filteredAppList = unfilteredAppList;
                break;
            case 1:
                // User
                for (AppInfo app : unfilteredAppList) {
                    if (!app.isSystemApp()) {
                        _filteredAppList.add(app);
                    }
                }
                break;
            case 2:
                // System
                for (AppInfo app : unfilteredAppList) {
                    if (app.isSystemApp()) {
                        _filteredAppList.add(app);
                    }
                }
                break;
            case 3:
                // Running
                context.getSystemService(Context.ACTIVITY_SERVICE);
                ArrayList<String> _runningPackageNames = AppUtils.getRunningProcessNames(context);
                ArrayList<String> _runningAppNames = new ArrayList<String>();
                for (String appName : _runningPackageNames) {
                    _runningAppNames.add(appName);
                }
                for (AppInfo app : unfilteredAppList) {
                    // Uses list equality on the full package name, so only names that exactly
                    // match an entry from AppUtils.getRunningProcessNames count.
                    if (_runningAppNames.contains(app.getPackageName())) {
                        _filteredAppList.add(app);
                    }
                }
                break;
            case 4:
                // Whitelist
                ArrayList<String> _whitelistedAppNames = WhitelistStore.loadWhitelist(context);
                for (AppInfo app : unfilteredAppList) {
                    if (_whitelistedAppNames.contains(app.getPackageName())) {
                        _filteredAppList.add(app);
                    }
                }
                break;

            case 5:
                // Installed On SD
                for (AppInfo app : unfilteredAppList) {
                    if (app.isOnSdCard()) {
                        _filteredAppList.add(app);
                    }
                }
                break;

            case 6:
                // Installed On Internal
                for (AppInfo app : unfilteredAppList) {
                    if (!app.isOnSdCard()) {
                        _filteredAppList.add(app);
                    }
                }
                break;

            case 7:
                //Disabled
                for (AppInfo app : unfilteredAppList) {
                    // Makes one AppUtils.isPackageDisabled call per list entry.
                    if (AppUtils.isPackageDisabled(context, app.getPackageName())) {
                        _filteredAppList.add(app);
                    }
                }
                break;
        }
        return _filteredAppList;

    }

    /**
     * Either flag marks the app as system, so an update installed over a preinstalled app still
     * counts as system.
     */
    public static boolean isSystemApp(ApplicationInfo pInfo) {
        return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (pInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * Adds File.length for each item path; a path that no longer exists adds 0, because
     * File.length returns 0 for a missing file. For example, items of 1,536 and 512 bytes give
     * 2,048, formatted as "2.00 KB".
     */
    public static String formatFilesSize(ArrayList<JunkItem> filesArray) {
        long filesSizeInBytes = 0;
        for (JunkItem junkItem : filesArray) {
            File _file = new File(junkItem.getPath());
            filesSizeInBytes += _file.length();
        }
        return SizeFormatter.formatBytes(filesSizeInBytes);
    }

    /**
     * Same sum as formatFilesSize, taken over every item of every group, so one total covers all
     * the groups.
     */
    public static String formatGroupsSize(ArrayList<JunkGroup> groupsArray) {
        long filesSizeInBytes = 0;
        for (JunkGroup cachedFilesGroup : groupsArray) {
            for (JunkItem junkItem : cachedFilesGroup.getFiles()) {
                File _file = new File(junkItem.getPath());
                filesSizeInBytes += _file.length();
            }
        }
        return SizeFormatter.formatBytes(filesSizeInBytes);
    }


}
