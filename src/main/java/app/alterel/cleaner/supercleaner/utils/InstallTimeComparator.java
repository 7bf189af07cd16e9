/*
 * Orders AppInfo objects by install time, oldest first, comparing the long values; AppFilter's
 * sort mode 1 reverses this so the newest install leads.
 */
package app.alterel.cleaner.supercleaner.utils;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator {

    InstallTimeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appData1 = (AppInfo) obj;
        AppInfo appData2 = (AppInfo) obj2;

        return Long.valueOf(appData1.getInstallTime()).compareTo(appData2.getInstallTime());
    }
}
