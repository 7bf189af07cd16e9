package app.alterel.cleaner.supercleaner.widget;

import android.os.Binder;

/**
 * OneClickWidgetBinder used to expose instance to OneClickWidgetService used for communication channel
 */
public final class OneClickWidgetBinder extends Binder {
    /**
     * Kept so code holding the binder can reach the service instance.
     */
    final OneClickWidgetService service;

    public OneClickWidgetBinder(OneClickWidgetService service) {
        this.service = service;
    }
}
