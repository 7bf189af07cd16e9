/*
 * Reports storage and memory figures and formats byte counts for display. Storage totals walk the
 * volumes from StorageVolumes.listStorageVolumes and ask StatFs about each path through
 * getTotalBytes and getAvailableBytes, which give 0 for a path StatFs rejects. The memory
 * percentage combines the kB total from /proc/meminfo with the available bytes from
 * ActivityManager. formatBytes is the shared formatter that AppFilter also calls.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import app.alterel.cleaner.supercleaner.main.result.CleanResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.List;

public class SizeFormatter {

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getDataAvailableBytes() {
        File dataDir = Environment.getDataDirectory();
        StatFs stats = new StatFs(dataDir.getPath());
        // Casting to long before multiplying keeps large results exact: 1,000,000 blocks of 4,096
        // bytes give 4,096,000,000, which is beyond int range.
        return (long) stats.getAvailableBlocks() * stats.getBlockSize();
    }

    /**
     * Converts the available bytes to kB to match the /proc/meminfo unit, then rounds 100 / (total
     * / free). For example, a total of 2,000,000 kB and 512,000,000 available bytes (500,000 kB)
     * give 100 / 4 = 25.
     */
    public static int getFreeMemoryPercent(Context context) {
        double totalMem = ((double) readTotalMemoryKb());
        double freeMem = ((double) (getAvailableMemory(context) / 1024L));
        double free = 100.0D / (totalMem / freeMem);
        free = Math.round(free);
        return (int) free;
    }

    /**
     * Adds up the total bytes of every listed volume, without checking whether external storage is
     * mounted.
     */
    public static long getTotalStorageBytes() {
        List<StorageInfo> externalMounts = StorageVolumes.listStorageVolumes();
        long total = 0;
        for (StorageInfo storage : externalMounts) {
            total += getTotalBytes(storage.path);
        }

        return total;
    }

    public static long getAvailableStorageBytes() {
        final List<StorageInfo> externalMounts = StorageVolumes.listStorageVolumes();
        long available = 0;
        for (StorageInfo storage : externalMounts) {
            available += getAvailableBytes(storage.path);
        }

        return available;
    }

    /**
     * Negative values are formatted by their magnitude. Each step divides by 1024 and GB is the
     * largest unit, so 1,572,864 becomes 1536 KB and then "1.50 MB", while 2 TB prints as "2048.00
     * GB". DecimalFormat follows the default locale, so the decimal separator may be a comma.
     */
    public static String formatBytes(long value) {
        if (value < 0) {
            value *= -1;
        }
        float size = (float) value;
        String name = "B";
        if (value >= 1024) {
            name = "KB";
            size /= 1024;
            if (size >= 1024) {
                name = "MB";
                size /= 1024;
            }
            if (size >= 1024) {
                name = "GB";
                size /= 1024;
            }
        }
        return new DecimalFormat("#0.00").format(size) + " " + name;
    }

    /**
     * Reads only the first line of /proc/meminfo, such as "MemTotal:  2000000 kB"; splitting at "
     * kB" and then at spaces leaves 2000000 as the last token. An IOException leaves the result at
     * 0, and static synchronized makes calls run one at a time on the class lock.
     */
    public synchronized static int readTotalMemoryKb() {
        int totalMemory = 0;
        try {
            final RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            final String load = reader.readLine().split(" kB")[0];
            reader.close();
            final String[] totalMemoryArgs = load.split(" ");
            totalMemory = Integer.parseInt(totalMemoryArgs[totalMemoryArgs.length - 1]);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return totalMemory;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return mi.availMem; // in bytes
    }

    /**
     * Fills the CleanResult only when external storage is mounted and otherwise returns it as
     * newly built. Each volume's total and free bytes go into the internal or external fields
     * according to its internal flag, and the volume list is stored in runningProcesses. The info
     * text and the other figures here go only to the debug log.
     */
    public static CleanResult getStorageSummary() {
        Log.d("%%%", "SPACE INFO");
        String info = "1.0";
        CleanResult result = new CleanResult();
        if (isExternalStorageMounted()) {

            final List<StorageInfo> externalMounts = StorageVolumes.listStorageVolumes();

            Log.d("%%%", "sto count = " + externalMounts.size());

            StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
            Log.d("%%%", "int = " + formatBytes((long) stats.getBlockCount() * (long) stats.getBlockSize()));
            Log.d("%%%", "ext = " + (isExternalStorageMounted() ? formatBytes(!isExternalStorageMounted() ? 0 : ((long)
                    (new StatFs(Environment.getExternalStorageDirectory().getPath()).getBlockCount()) * (long) (new StatFs(Environment
                    .getExternalStorageDirectory().getPath()).getBlockSize()))) : "NO SD"));

            for (StorageInfo storage : externalMounts) {
                info += "Nr. " + storage.index + ", Name: " + storage.getDisplayName() + ", Internal=" + storage.internal + ", Path="
                        + storage.path + ", ReadOnly=" + storage.readOnly + ", Space=" + formatBytes(getTotalBytes(storage.path)) + "\n";
                if (storage.internal) {
                    result.internalTotal += getTotalBytes(storage.path);
                    result.internalFree += getAvailableBytes(storage.path);
                } else {
                    result.externalTotal += getTotalBytes(storage.path);
                    result.externalFree += getAvailableBytes(storage.path);
                }

            }

            result.runningProcesses = externalMounts;
        }
        Log.d("%%%", "info = " + info);
        return result;
    }

    /**
     * Total capacity of the filesystem holding the path, computed as block size times block count
     * in long arithmetic.
     */
    private static long getTotalBytes(String externalDirectory) {
        long blockCount = 0;
        long blockSize = 0;
        try {
            StatFs stat = new StatFs(new File(externalDirectory).getPath());
            blockSize = (long) stat.getBlockSize();
            blockCount = (long) stat.getBlockCount();
        } catch (final IllegalArgumentException e) {
            // the path is not available, so the size stays 0.
        }
        return blockSize * blockCount;
    }

    /**
     * Like getTotalBytes, but counts only the blocks available to apps, so the result is at most
     * that total.
     */
    public static long getAvailableBytes(String externalDirectory) {
        long availableBlocks = 0;
        long blockSize = 0;
        try {
            StatFs stat = new StatFs(new File(externalDirectory).getPath());
            blockSize = (long) stat.getBlockSize();
            availableBlocks = (long) stat.getAvailableBlocks();
        } catch (final IllegalArgumentException e) {
            // the path is not available, so the size stays 0.
        }
        return blockSize * availableBlocks;
    }

}
