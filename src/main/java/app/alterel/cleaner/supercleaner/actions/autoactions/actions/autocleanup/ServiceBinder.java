/*
 * Binder returned by AutoCleanService.onBind, holding that service instance.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final AutoCleanService service;

	public ServiceBinder(AutoCleanService service) {
		super();
		this.service = service;
	}
}
