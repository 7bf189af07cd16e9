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

        // Ascending by last update time, the nearest to a last execution the app records.
        // sortAppList reverses it to put the most recent first.
        return Long.valueOf(appData1.getUpdateTime()).compareTo(appData2.getUpdateTime());
    }
}
