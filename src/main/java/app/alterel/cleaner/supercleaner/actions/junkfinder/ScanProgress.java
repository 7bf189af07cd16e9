package app.alterel.cleaner.supercleaner.actions.junkfinder;

/**
 * The counts JunkFilter.scan reports through ScanTask.reportProgress while it runs.
 */
final class ScanProgress {
    /**
     * 0 while files are being scanned; 1 once the scan is done and the list is being built.
     */
    final int phase;
    final int filesScanned;
    final int filesFound;

    /**
     * All fields are final, so a reported instance never changes while the scan goes on.
     */
    ScanProgress(int phase, int filesScanned, int filesFound) {
        this.phase = phase;
        this.filesScanned = filesScanned;
        this.filesFound = filesFound;
    }
}
