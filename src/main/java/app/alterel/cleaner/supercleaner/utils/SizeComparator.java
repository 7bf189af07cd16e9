package app.alterel.cleaner.supercleaner.utils;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.util.Comparator;

final class SizeComparator implements Comparator {

    SizeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appData1 = (AppInfo) obj;
        AppInfo appData2 = (AppInfo) obj2;

        // Ascending by size. sortAppList reverses it so the largest app comes first.
        return Long.valueOf(appData1.getSizeBytes()).compareTo(appData2.getSizeBytes());
    }
}
