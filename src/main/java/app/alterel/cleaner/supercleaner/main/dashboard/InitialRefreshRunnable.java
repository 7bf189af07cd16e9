/*
 * First refresh, posted by startDelayedRefresh. It sizes the three rings from their current
 * heights, then fills the memory and storage figures; if the ring height is still 0,
 * updateMemoryStats posts another one.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

final class InitialRefreshRunnable implements Runnable {
    final DashboardController owner;

    InitialRefreshRunnable(DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.ringView.setSize(owner.ringView.getHeight(), 121, 299);
        owner.freeSpaceView.setSize(owner.freeSpaceView.getHeight(), 120, 170);
        owner.sdCardView.setSize(owner.sdCardView.getHeight(), 260, 172);
        owner.updateMemoryStats();
        owner.updateStorageStats();
    }
}
