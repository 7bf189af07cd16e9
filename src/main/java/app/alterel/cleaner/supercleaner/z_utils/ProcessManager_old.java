package app.alterel.cleaner.supercleaner.z_utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes by reading /proc: every /proc/&lt;pid&gt; whose uid belongs to an
 * app, named by its package (the command line up to a ':' process suffix), each package once.
 * From Android 7 on, /proc shows only this app's own processes.
 */
public final class ProcessManager_old {

    public static final class Process {
        public final String name;

        Process(String name) {
            this.name = name;
        }
    }

    public static List<Process> getRunningProcesses() {
        List<Process> processes = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // If /proc cannot be listed, the result is an empty list.
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        for (File entry : entries) {
            // Only the numeric entries of /proc are processes.
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            try {
                // The remainder after dividing by 100000 drops the user part of the uid: 1010123
                // gives 10123. A missing Uid line gives -1, which is then skipped.
                int appId = readUid(entry) % 100000;
                // 10000 to 19999 are the app uids; system and isolated processes are left out
                if (appId < 10000 || appId > 19999) {
                    continue;
                }
                BufferedReader in = new BufferedReader(new FileReader(new File(entry, "cmdline")));
                String cmdline = in.readLine();
                in.close();
                if (cmdline == null) {
                    continue;
                }
                // cmdline holds NUL-separated arguments; the name is the text before the first NUL
                // or ':'. "com.x:remote" gives "com.x". An empty cmdline gives "", which is
                // skipped.
                String name = cmdline.split("[\\x00:]")[0].trim();
                // names keeps each package once, in the order the processes are first seen in
                // /proc.
                if (name.length() > 0 && !names.contains(name)) {
                    names.add(name);
                    processes.add(new Process(name));
                }
            } catch (IOException e) {
                // the process ended or is not readable
            }
        }
        return processes;
    }

    /** The real uid from the "Uid:" line of /proc/&lt;pid&gt;/status. */
    private static int readUid(File procEntry) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(new File(procEntry, "status")));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // In "Uid:" followed by real, effective, saved and filesystem uid, the first
                    // number is the real uid.
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
            return -1;
        } finally {
            in.close();
        }
    }
}
