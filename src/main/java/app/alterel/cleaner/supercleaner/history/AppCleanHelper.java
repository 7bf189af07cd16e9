package app.alterel.cleaner.supercleaner.history;

import android.content.Context;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How often each package was closed, kept in stpdapps.s as lines "package count", and the list of
 * packages found uninstalled, kept in uninstalled.s.
 */
public final class AppCleanHelper {

    private static File countsFile(Context context) {
        return new File(WhitelistStore.getStorageDir(context), "stpdapps.s");
    }

    public static HashMap<String, Integer> loadCounts(Context context) {
        HashMap<String, Integer> counts = new HashMap<>();
        for (String line : WhitelistStore.readLines(countsFile(context))) {
            // lastIndexOf lets a name that contains a space still parse. Each line must end in a
            // space and a number, or substring or valueOf throws.
            int space = line.lastIndexOf(' ');
            counts.put(line.substring(0, space), Integer.valueOf(line.substring(space + 1)));
        }
        return counts;
    }

    public static void saveCounts(HashMap<String, Integer> counts, Context context) {
        ArrayList<String> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // This is the form loadCounts parses back. The line order follows the map, so it can
            // change from one save to the next.
            lines.add(entry.getKey() + " " + entry.getValue());
        }
        WhitelistStore.writeLines(countsFile(context), lines);
    }

    /** Counts one more close for each package. */
    public static void addKilled(HashMap<String, Integer> counts, List<String> packageNames) {
        for (String packageName : packageNames) {
            incrementCount(counts, packageName);
        }
    }

    public static void incrementCount(HashMap<String, Integer> counts, String packageName) {
        // getCount gives 0 for a new package, so its first close stores 1.
        counts.put(packageName, getCount(counts, packageName) + 1);
    }

    /** 0 for a package never closed. */
    public static int getCount(HashMap<String, Integer> counts, String packageName) {
        Integer count = counts.get(packageName);
        return count == null ? 0 : count;
    }

    public static ArrayList<String> loadUninstalledPackages(Context context) {
        // Empty when the file does not exist.
        return WhitelistStore.readLines(new File(WhitelistStore.getStorageDir(context), "uninstalled.s"));
    }

    /**
     * Saves the list. The app items are left as they are: the app manager reloads its list on
     * resume, and removing items behind its adapter's back would break the list view.
     */
    public static void saveUninstalledPackages(ArrayList<String> packageNames, Context context, List<AppInfo> appItems) {
        WhitelistStore.writeLines(new File(WhitelistStore.getStorageDir(context), "uninstalled.s"), packageNames);
    }
}
