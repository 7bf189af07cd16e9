package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.util.ArrayList;

/**
 * Delayed second pass of AutoStartReceiver.applyStartupRules, using the same settings, context and
 * list as the first pass; it then finishes the boot broadcast.
 */
final class SecondPassRunnable implements Runnable {
    final AutoStartReceiver receiver;
    final WhitelistStore settings;
    final Context context;
    final ArrayList list;
    final BroadcastReceiver.PendingResult pendingResult;

    SecondPassRunnable(AutoStartReceiver receiver, WhitelistStore settings, Context context, ArrayList list, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = receiver;
        this.settings = settings;
        this.context = context;
        this.list = list;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        AutoStartReceiver.applyStartupRules(settings, context, list);
        // finish comes last, after the second pass, because the pending broadcast ends there and
        // the process may be stopped soon after. It must be called only once per PendingResult.
        pendingResult.finish();
    }
}
