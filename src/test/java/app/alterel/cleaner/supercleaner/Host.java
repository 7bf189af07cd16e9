package app.alterel.cleaner.supercleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone under Robolectric: gives its ActivityManager and storage this machine's real figures, and runs
 * "apps" as real processes of this machine under app uids, which /proc then reports as running.
 */
public final class Host {
    private static final Map<String, Process> apps = new HashMap<>();

    static {
        // Any sleeping "apps" still running are ended when the JVM exits, even if a test never
        // calls endAllApps.
        Runtime.getRuntime().addShutdownHook(new Thread(Host::endAllApps));
    }

    public static void useThisMachine() throws IOException {
        long total = 0, available = 0;
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.split("\\s+");
                // meminfo gives kB, so the value is multiplied by 1024: "MemTotal: 16384 kB"
                // becomes 16777216 bytes.
                if (fields[0].equals("MemTotal:")) total = Long.parseLong(fields[1]) * 1024;
                if (fields[0].equals("MemAvailable:")) available = Long.parseLong(fields[1]) * 1024;
            }
        }
        setMemory(total, available);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // StatFs is registered in 4096-byte blocks, so 64 GiB is 16777216 blocks.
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

    /** Starts a process named as the package under an app uid (10000 and up), as a running app shows in /proc. */
    public static void startApp(String packageName) throws Exception {
        // Uids are numbered from the count of apps held: 10001, 10002 and so on. After endAllApps
        // clears the map they start again at 10001. They stay in the range that ProcessManager_old
        // counts as apps.
        String uid = Integer.toString(10000 + apps.size() + 1);
        // setpriv needs the right to switch uid, either root or CAP_SETUID. exec -a makes the
        // package the process's argv[0], so /proc/<pid>/cmdline begins with it. sleep 600 keeps
        // the process alive for ten minutes.
        Process process = new ProcessBuilder("setpriv", "--reuid=" + uid, "--regid=" + uid, "--clear-groups",
                "bash", "-c", "exec -a " + packageName + " sleep 600").start();
        apps.put(packageName, process);
        // The loop waits until exec has replaced bash; before that, cmdline shows the setpriv
        // command. It polls every 10 ms with no limit.
        while (!new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).startsWith(packageName)) {
            Thread.sleep(10);
        }
    }

    public static void endAllApps() {
        for (Process process : apps.values()) {
            process.destroyForcibly();
        }
        apps.clear();
    }

    /**
     * An ActivityManager whose killBackgroundProcesses really ends the apps that startApp started, and gives
     * back the memory each of them held (100 MB), as a phone does.
     */
    @Implements(ActivityManager.class)
    public static class EndingActivityManager extends ShadowActivityManager {
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // super still keeps Robolectric's own record of the call.
            super.killBackgroundProcesses(packageName);
            Process process = apps.remove(packageName);
            if (process != null) {
                try {
                    // waitFor makes sure the process has left /proc before the caller counts
                    // again.
                    process.destroyForcibly().waitFor();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                getMemoryInfo(info);
                // Each kill adds 100 MB (104857600 bytes) to the available memory and leaves the
                // total unchanged.
                setMemory(info.totalMem, info.availMem + (100L << 20));
            }
        }
    }
}
