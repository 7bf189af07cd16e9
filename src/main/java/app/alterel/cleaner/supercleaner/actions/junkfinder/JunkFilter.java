package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppFilter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Scans the storages for junk files and sorts them into the junk finder's four groups: cache and
 * leftover files of apps (type 0), temporary files (type 1), APK files (type 2) and big files.
 */
final class JunkFilter {
    /**
     * The smallest big-file threshold the size spinner offers (3 MiB); smaller files are kept by
     * the scan only when they have a type.
     */
    private static final long MIN_BIG_SIZE = 3 * 1048576;
    /**
     * Entries are lowercase to match extensionOf, which lowercases.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac", "wma", "amr", "mid");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "webm", "mov", "wmv", "flv", "m4v");
    private static final List<String> TEMPORARY = Arrays.asList("tmp", "temp", "log", "bak");

    /**
     * Walks the given storage roots and returns every file that has a type or is at least
     * MIN_BIG_SIZE big. Runs on the scan task's thread and reports the counts after each folder.
     */
    static ArrayList<JunkItem> scan(JunkFinderActivity activity, List<PackageInfo> packages, ArrayList<String> paths, ScanTask task) {
        // A set of names, so each file's package check is a lookup rather than a list scan.
        HashSet<String> userApps = new HashSet<String>();
        for (PackageInfo info : packages) {
            userApps.add(info.packageName);
        }
        PackageManager packageManager = activity.getPackageManager();
        ArrayList<JunkItem> found = new ArrayList<JunkItem>();
        int scanned = 0;
        // Used as a stack, so folders are walked depth first; every storage root starts on it.
        ArrayDeque<File> folders = new ArrayDeque<File>();
        for (String path : paths) {
            folders.push(new File(path));
        }
        while (!folders.isEmpty()) {
            // listFiles gives null for unreadable folders, which are skipped.
            File[] files = folders.pop().listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.push(file);
                    continue;
                }
                // Only files are counted; folders are not.
                scanned++;
                int type = typeOf(file, userApps, packageManager);
                // E.g. an untyped file of 3,145,728 bytes (3 * 1048576) is kept, one byte less is
                // not.
                if (type >= 0 || file.length() >= MIN_BIG_SIZE) {
                    found.add(new JunkItem(file, type));
                }
            }
            // State 0 after every folder, then state 1 once when the walk ends.
            task.reportProgress(new ScanProgress(0, scanned, found.size()));
        }
        task.reportProgress(new ScanProgress(1, scanned, found.size()));
        return found;
    }

    /**
     * Type 0 for files in the external cache folder of a user app, or in the data or obb folder
     * of a package that is not installed (left over after an uninstall); type 1 for temporary
     * and log files; type 2 for APK files; -1 otherwise.
     */
    private static int typeOf(File file, HashSet<String> userApps, PackageManager packageManager) {
        String path = file.getPath();
        int start = path.indexOf("/Android/data/");
        if (start < 0) {
            start = path.indexOf("/Android/obb/");
        }
        if (start >= 0) {
            // start + 9 skips "/Android/", so the next slash is the one after data or obb and rest
            // begins at the package name; e.g. ".../Android/data/a.b/cache/x" gives rest
            // "a.b/cache/x".
            String rest = path.substring(path.indexOf('/', start + 9) + 1);
            int slash = rest.indexOf('/');
            // A file lying directly in data or obb has no package folder and is not typed here.
            if (slash > 0) {
                String packageName = rest.substring(0, slash);
                // For a user app only files under its cache folder count; its other files, and
                // files of installed system apps, fall through to the extension checks.
                if (userApps.contains(packageName)) {
                    if (rest.startsWith(packageName + "/cache/")) {
                        return 0;
                    }
                } else if (!isInstalled(packageName, packageManager)) {
                    return 0;
                }
            }
        }
        // Type 0 wins over the extension checks; a path with no dot yields the whole lowercased
        // path, which matches no list.
        String extension = extensionOf(path);
        if (TEMPORARY.contains(extension)) {
            return 1;
        }
        return extension.equals("apk") ? 2 : -1;
    }

    private static boolean isInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the user apps: their external cache folders are the ones the scan lists.
     */
    static List<PackageInfo> filterInstalledPackages(List<PackageInfo> packages) {
        List<PackageInfo> userApps = new ArrayList<PackageInfo>();
        for (PackageInfo info : packages) {
            // Entries without applicationInfo are dropped along with system apps.
            if (info.applicationInfo != null && !AppFilter.isSystemApp(info.applicationInfo)) {
                userApps.add(info);
            }
        }
        return userApps;
    }

    /**
     * Group 0: cache and leftover files. Also marks every item as whitelisted or not from the junk
     * whitelist, which createGroupForType reads; refreshList calls this first.
     */
    static ArrayList<JunkItem> createCacheGroup(Context context, ArrayList<JunkItem> items) {
        HashSet<String> whitelist = WhitelistStore.loadJunkWhitelist(context);
        for (JunkItem item : items) {
            // Refreshes the flag of every item, so whitelist changes since the last refresh take
            // effect.
            item.whitelisted = whitelist.contains(item.getPath());
        }
        return createGroupForType(0, items);
    }

    /**
     * The items of one type that are neither deleted nor whitelisted.
     */
    static ArrayList<JunkItem> createGroupForType(int type, ArrayList<JunkItem> items) {
        ArrayList<JunkItem> group = new ArrayList<JunkItem>();
        for (JunkItem item : items) {
            // An item of type -1 is never in these groups; it appears only among big files.
            if (item.type == type && !item.isDeleted() && !item.whitelisted) {
                group.add(item);
            }
        }
        return group;
    }

    /**
     * Big files: the items of at least minSize bytes. Music, pictures, videos and whitelisted
     * files are kept only when their box is ticked.
     */
    static ArrayList<JunkItem> filterGroups(Context context, ArrayList<JunkItem> items, int minSize, boolean music,
                                            boolean pictures, boolean video, boolean showWhitelisted) {
        // Reads the stored whitelist itself instead of the items' whitelisted flag.
        HashSet<String> whitelist = WhitelistStore.loadJunkWhitelist(context);
        ArrayList<JunkItem> group = new ArrayList<JunkItem>();
        for (JunkItem item : items) {
            String path = item.getPath();
            // As an int, minSize stays under 2 GiB; e.g. 3145728 keeps files of 3 MiB and up.
            if (item.isDeleted() || item.getSize() < minSize || (!music && isMusicFile(path))
                    || (!pictures && isImageFile(path)) || (!video && isVideoFile(path))
                    || (!showWhitelisted && whitelist.contains(path))) {
                continue;
            }
            group.add(item);
        }
        return group;
    }

    static boolean isImageFile(String path) {
        return IMAGES.contains(extensionOf(path));
    }

    static boolean isMusicFile(String path) {
        return MUSIC.contains(extensionOf(path));
    }

    static boolean isVideoFile(String path) {
        return VIDEOS.contains(extensionOf(path));
    }

    private static String extensionOf(String path) {
        // Lowercased in Locale.US, so the result does not depend on the device locale.
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    /**
     * Explains the junk finder; showResults calls it on the first run only.
     */
    static void showFirstRunAlert(JunkFinderActivity activity) {
        // A null listener means OK only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.junk_finder_alert_title)
                .setMessage(R.string.junk_finder_alert_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Scans again: the help button of the junk finder rescans.
     */
    static void startScan(Context context) {
        ((JunkFinderActivity) context).startScan();
    }
}
