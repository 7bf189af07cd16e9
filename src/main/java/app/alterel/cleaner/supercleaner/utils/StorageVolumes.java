/*
 * Builds the list in two passes that share the paths list: first the primary external storage,
 * when it is mounted read-write or read-only, then the qualifying /proc/mounts entries, each
 * numbered by its place in the result.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storage volumes: the primary external storage and the removable volumes
 * mounted under /storage, as /proc/mounts names them. Each path comes once.
 */
public final class StorageVolumes {

    public static List<StorageInfo> listStorageVolumes() {
        List<StorageInfo> volumes = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            String primary = Environment.getExternalStorageDirectory().getPath();
            paths.add(primary);
            // Internal is the opposite of removable; read-only follows the MEDIA_MOUNTED_READ_ONLY
            // state.
            volumes.add(new StorageInfo(primary, !Environment.isExternalStorageRemovable(),
                    Environment.MEDIA_MOUNTED_READ_ONLY.equals(state), 1));
        }
        try {
            BufferedReader in = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = in.readLine()) != null) {
                // device mount-point type options ...
                String[] fields = line.split(" ");
                // Skips short lines, mount points outside /storage/, the emulated and self views,
                // any path already listed (such as the primary volume), and filesystems other than
                // vfat, exfat, sdcardfs and fuse.
                if (fields.length < 4 || !fields[1].startsWith("/storage/") || fields[1].startsWith("/storage/emulated")
                        || fields[1].equals("/storage/self") || paths.contains(fields[1])
                        || !(fields[2].equals("vfat") || fields[2].equals("exfat") || fields[2].equals("sdcardfs") || fields[2].equals("fuse"))) {
                    continue;
                }
                paths.add(fields[1]);
                // The index is one past the list size, so the first card gets 2 when the primary
                // volume was added and 1 when it was not; read-only when the options field begins
                // with "ro,".
                volumes.add(new StorageInfo(fields[1], false, fields[3].startsWith("ro,"), volumes.size() + 1));
            }
            in.close();
        } catch (IOException e) {
            // On a read failure, the volumes found so far are still returned.
            e.printStackTrace();
        }
        return volumes;
    }
}
