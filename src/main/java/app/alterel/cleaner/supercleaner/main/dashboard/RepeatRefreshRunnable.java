/*
 * Posted 7000 ms ahead by animateRings; it calls animateRings back, which keeps the refresh loop
 * going.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

final class RepeatRefreshRunnable implements Runnable {
    final DashboardController owner;

    RepeatRefreshRunnable(DashboardController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.animateRings();
    }
}
