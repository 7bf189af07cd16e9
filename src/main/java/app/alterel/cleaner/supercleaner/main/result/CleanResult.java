/*
 * Plain holder for one cleaning run's results, read by ResultPanels to fill each result step.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.pm.ApplicationInfo;

import app.alterel.cleaner.supercleaner.utils.StorageInfo;

import java.util.ArrayList;
import java.util.List;

public final class CleanResult {
    public ArrayList<String> packageNames = new ArrayList<>();
    /**
     * Storage sizes in bytes; ResultPanels formats them and also divides them by 1024 twice to get
     * whole megabytes.
     */
    public long externalFree;
    public long externalTotal;
    public long internalFree;
    public long internalTotal;
    public ArrayList<ApplicationInfo> closedApps = null;
    /**
     * The default starts with '0', which ResultPanels treats as nothing freed, so an unset value
     * hides the freed-cache row.
     */
    public String freedCacheText = "0 B";
    public String freeMemoryText = "0 B";
    public List<StorageInfo> runningProcesses;
    public boolean hasExtraItems = false;
    public boolean finished = false;
}
