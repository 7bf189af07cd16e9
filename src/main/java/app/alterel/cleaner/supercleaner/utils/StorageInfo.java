package app.alterel.cleaner.supercleaner.utils;

/**
 * One mounted storage volume.
 */
public final class StorageInfo {
    public final String path;
    /** True for the device's built-in (not removable) storage. */
    public final boolean internal;
    public final boolean readOnly;
    /** Display number, from 1. */
    public final int index;

    /**
     * Package-private: only code in this package creates volumes.
     */
    StorageInfo(String path, boolean internal, boolean readOnly, int index) {
        this.path = path;
        this.internal = internal;
        this.readOnly = readOnly;
        this.index = index;
    }

    public String getDisplayName() {
        // For internal storage the index is not shown.
        return internal ? "Internal storage" : "SD card " + index;
    }
}
