/*
 * Runnable that triggers the back action of the listener's activity, and does nothing when that
 * activity is null.
 */
package app.alterel.cleaner.supercleaner.utils;

final class BackPressRunnable implements Runnable {
    final ClickDismissListener parent;

    BackPressRunnable(ClickDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.activity != null) {
            parent.activity.onBackPressed();
        }
    }
}
