/*
 * Binder returned to clients that bind to ReminderService, holding a reference to that service.
 */
package app.alterel.cleaner.supercleaner.notification;

import android.os.Binder;

public final class ReminderBinder extends Binder {
    final ReminderService service;

    public ReminderBinder(ReminderService service) {
        this.service = service;
    }
}
