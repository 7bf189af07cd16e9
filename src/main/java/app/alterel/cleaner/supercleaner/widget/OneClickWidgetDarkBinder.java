package app.alterel.cleaner.supercleaner.widget;

import android.os.Binder;

/**
 * OneClickWidgetDarkBinder used to expose instance to OneClickWidgetDarkService used for communication channel
 */
public final class OneClickWidgetDarkBinder extends Binder {
    /**
     * Kept so code holding the binder can reach the service instance.
     */
    final OneClickWidgetDarkService service;

    public OneClickWidgetDarkBinder(OneClickWidgetDarkService service) {
        this.service = service;
    }
}
