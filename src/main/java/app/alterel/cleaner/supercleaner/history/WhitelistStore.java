package app.alterel.cleaner.supercleaner.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Keeps the lists the cleaners read, each as a text file in the app's data directory with one
 * entry per line: the package whitelist (apps the cleaners spare), the privacy advisor's list of
 * apps marked safe, the auto-start list and the junk finder's whitelist of file paths. An instance
 * holds the settings of one-click clean-up, auto clean-up, auto-start and the widget, kept in the
 * "AshPreferences" shared preferences.
 */
public final class WhitelistStore {
    /**
     * ShowHelpClickListener opens the same preferences by name, so the two must match.
     */
    private static final String PREFERENCES = "AshPreferences";

    private boolean endApps;
    private boolean cleanCache;
    private boolean useWhitelist;
    private boolean deleteBrowser;
    private boolean showToast;
    private boolean active;
    private boolean endEverything;
    /** Spinner positions in spinner_hours and spinner_minutes, not numbers of hours or minutes. */
    private int hour;
    private int minute;
    private long startTime;
    /** Position in spinner_minutes_widget; 3 is 30 minutes. */
    private int widgetUpdateInterval;

    /** The directory that holds the stores' files. */
    public static String getStorageDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    /** Makes sure the storage directory exists; runs once at app start. */
    public static void initStorage(Context context) {
        // mkdirs does nothing when the directory already exists, so calling it again is harmless.
        new File(getStorageDir(context)).mkdirs();
    }

    public static ArrayList<String> loadWhitelist(Context context) {
        return readLines(new File(getStorageDir(context), "whitelist.s"));
    }

    public static void saveWhitelist(ArrayList<String> packages, Context context) {
        writeLines(new File(getStorageDir(context), "whitelist.s"), packages);
    }

    /** The packages the privacy advisor no longer counts as suspicious. */
    public static ArrayList<String> loadPrivacyList(Context context) {
        return readLines(new File(getStorageDir(context), "privacy.s"));
    }

    public static void savePrivacyList(ArrayList<String> packages, Context context) {
        writeLines(new File(getStorageDir(context), "privacy.s"), packages);
    }

    /** The packages AutoStartManagerActivity.onPause wrote, one per line. */
    public static ArrayList<String> loadStartupList(Context context) {
        return readLines(new File(getStorageDir(context), "autostartlist.txt"));
    }

    /** File paths the junk finder leaves out; never null. */
    public static HashSet<String> loadJunkWhitelist(Context context) {
        // readLines never returns null, and the set drops duplicate paths.
        return new HashSet<>(readLines(new File(getStorageDir(context), "junkwhitelist.s")));
    }

    /** Adds the paths to the saved ones. */
    public static void saveJunkWhitelist(HashSet<String> paths, Context context) {
        // Merges with the stored paths, so saving never removes one; an empty set leaves the
        // entries unchanged.
        HashSet<String> all = loadJunkWhitelist(context);
        all.addAll(paths);
        // HashSet order, so the line order in the file is not kept.
        writeLines(new File(getStorageDir(context), "junkwhitelist.s"), all);
    }

    /** The lines of the file; empty when it does not exist or cannot be read. */
    static ArrayList<String> readLines(File file) {
        ArrayList<String> lines = new ArrayList<>();
        if (!file.exists()) {
            return lines;
        }
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null) {
                // Empty lines are skipped, so an empty entry is never read back.
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
            in.close();
        } catch (IOException e) {
            // After a read error, the lines read before it are still returned.
            e.printStackTrace();
        }
        return lines;
    }

    static void writeLines(File file, Collection<String> lines) {
        try {
            // FileWriter truncates, so the file holds exactly the given lines. An entry that
            // contains a line break is read back as two entries.
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            for (String line : lines) {
                out.write(line);
                out.newLine();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Defaults for a first run, or for a key never saved.
        endApps = prefs.getBoolean("endApps", true);
        cleanCache = prefs.getBoolean("cleanCache", true);
        useWhitelist = prefs.getBoolean("useWhitelist", true);
        deleteBrowser = prefs.getBoolean("deleteBrowser", false);
        showToast = prefs.getBoolean("showToast", true);
        active = prefs.getBoolean("autoCleanActive", false);
        endEverything = prefs.getBoolean("endEverything", false);
        // Spinner positions (see the fields), not clock values.
        hour = prefs.getInt("autoCleanHour", 0);
        minute = prefs.getInt("autoCleanMinute", 0);
        startTime = prefs.getLong("autoCleanStartTime", 0L);
        widgetUpdateInterval = prefs.getInt("widgetUpdateInterval", 3);
    }

    public void save(Context context) {
        // commit writes synchronously, so the values are on disk when save returns.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("endApps", endApps)
                .putBoolean("cleanCache", cleanCache)
                .putBoolean("useWhitelist", useWhitelist)
                .putBoolean("deleteBrowser", deleteBrowser)
                .putBoolean("showToast", showToast)
                .putBoolean("autoCleanActive", active)
                .putBoolean("endEverything", endEverything)
                .putInt("autoCleanHour", hour)
                .putInt("autoCleanMinute", minute)
                .putLong("autoCleanStartTime", startTime)
                .putInt("widgetUpdateInterval", widgetUpdateInterval)
                .commit();
    }

    /** Counts the achievement images shared. */
    public void recordShare(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Written at once on its own, apart from the fields load() and save() handle.
        prefs.edit().putInt("shares", prefs.getInt("shares", 0) + 1).commit();
    }

    /** Turns auto clean-up off. */
    public void clearSchedule() {
        // Only in memory until save() is called.
        active = false;
    }

    public boolean isEndApps() {
        return endApps;
    }

    public void setEndApps(boolean endApps) {
        this.endApps = endApps;
    }

    public boolean isCleanCache() {
        return cleanCache;
    }

    public void setCleanCache(boolean cleanCache) {
        this.cleanCache = cleanCache;
    }

    public boolean isUseWhitelist() {
        return useWhitelist;
    }

    public void setUseWhitelist(boolean useWhitelist) {
        this.useWhitelist = useWhitelist;
    }

    public boolean isDeleteBrowser() {
        return deleteBrowser;
    }

    public void setDeleteBrowser(boolean deleteBrowser) {
        this.deleteBrowser = deleteBrowser;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEndEverything() {
        return endEverything;
    }

    public void setEndEverything(boolean endEverything) {
        this.endEverything = endEverything;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getWidgetUpdateInterval() {
        return widgetUpdateInterval;
    }

    public void setWidgetUpdateInterval(int widgetUpdateInterval) {
        this.widgetUpdateInterval = widgetUpdateInterval;
    }
}
