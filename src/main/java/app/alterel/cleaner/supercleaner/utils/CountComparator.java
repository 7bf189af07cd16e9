/*
 * Orders AppInfo objects by the size of their execution-time lists, fewest first; AppFilter's sort
 * mode 4 reverses this so the most-run app leads.
 */
package app.alterel.cleaner.supercleaner.utils;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.util.Comparator;

final class CountComparator implements Comparator {

    CountComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appData1 = (AppInfo) obj;
        AppInfo appData2 = (AppInfo) obj2;

        return Integer.valueOf(appData1.getExecutionTimes().size()).compareTo(appData2.getExecutionTimes().size());
    }
}
