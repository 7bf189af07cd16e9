package app.alterel.cleaner.supercleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/** The phone under Robolectric: gives its ActivityManager and storage this machine's real figures. */
public final class Host {
    public static void useThisMachine() throws IOException {
        long total = 0, available = 0;
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.split("\\s+");
                if (fields[0].equals("MemTotal:")) total = Long.parseLong(fields[1]) * 1024;
                if (fields[0].equals("MemAvailable:")) available = Long.parseLong(fields[1]) * 1024;
            }
        }
        setMemory(total, available);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
    }

    public static void setMemory(long totalBytes, long availableBytes) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalBytes;
        info.availMem = availableBytes;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }
}
