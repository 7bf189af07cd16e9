/*
 * Orders AppInfo objects by label with case-sensitive String.compareTo; AppFilter's sort mode 0
 * uses it.
 */
package app.alterel.cleaner.supercleaner.utils;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.util.Comparator;

final class NameComparator implements Comparator {

    NameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appData1 = (AppInfo) obj;
        AppInfo appData2 = (AppInfo) obj2;
        // A null first label is compared as the text "null".
        return String.valueOf(appData1.getLabel()).compareTo(appData2.getLabel());
    }
}
