package app.alterel.cleaner.supercleaner.actions.junkfinder;

import java.io.File;

/**
 * One file found by the junk scan. The checked flag lives on the item, because the same item can
 * be listed in two groups (an APK file can also be a big file).
 */
public class JunkItem {
    private final String path;
    private final String name;
    private final long size;
    /**
     * The group the scan sorted the file into: 0 cache or leftover, 1 temporary, 2 APK; -1 when
     * the file is only listed for its size.
     */
    final int type;
    /**
     * Set by JunkFilter.createCacheGroup from the junk whitelist on every refresh.
     */
    boolean whitelisted;
    private boolean checked;
    /**
     * Only markDeleted sets it and nothing clears it, so a deleted item stays out of every group
     * for its lifetime.
     */
    private boolean deleted;

    JunkItem(File file, int type) {
        // Path and name are fixed at scan time; a moved or renamed file keeps the old values.
        this.path = file.getPath();
        this.name = file.getName();
        // Recorded at scan time, so the list shows the size the file had when it was found.
        this.size = file.length();
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void markDeleted() {
        deleted = true;
    }
}
