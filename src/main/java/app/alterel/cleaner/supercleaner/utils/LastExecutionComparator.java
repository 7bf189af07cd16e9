/*
 * Orders AppInfo objects by last execution time, earliest first; AppFilter's sort mode 2 reverses
 * this so the most recently run app leads.
 */
package app.alterel.cleaner.supercleaner.utils;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.util.Comparator;

final class LastExecutionComparator implements Comparator {

    LastExecutionComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appData1 = (AppInfo) obj;
        AppInfo appData2 = (AppInfo) obj2;

        return Long.valueOf(appData1.getLastExecutionTime()).compareTo(appData2.getLastExecutionTime());
    }
}
