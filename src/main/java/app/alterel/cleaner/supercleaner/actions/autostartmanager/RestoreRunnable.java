package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.content.Context;

import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.util.ArrayList;

/**
 * Delayed second pass of AutoStartReceiver.applyStartupRules, using the same settings, context and
 * list as the first pass.
 */
final class RestoreRunnable implements Runnable {
    final AutoStartReceiver receiver;
    final WhitelistStore settings;
    final Context context;
    final ArrayList list;

    RestoreRunnable(AutoStartReceiver receiver, WhitelistStore settings, Context context, ArrayList list) {
        this.receiver = receiver;
        this.settings = settings;
        this.context = context;
        this.list = list;
    }

    @Override
    public final void run() {
        AutoStartReceiver.applyStartupRules(settings, context, list);
    }
}
